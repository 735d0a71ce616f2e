// Parts of the larger program that this build names only in the subscriber index.
package app.eventbus.index.booking.map.profile

class ChangePasswordFragment
class ProfileEditFragment
class ValidationCodeFragment
