// Parts of the larger program that this build names only in the subscriber index.
package app.eventbus.index.state

class AddressConfirmationState
class AppAddressStore
class AppBookingStore
class AppEventsStore
class AppLoyaltyStore
class AppUserService
