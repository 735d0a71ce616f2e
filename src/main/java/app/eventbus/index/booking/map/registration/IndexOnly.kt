// Parts of the larger program that this build names only in the subscriber index.
package app.eventbus.index.booking.map.registration

class AddPaymentFragment
class EmailFragment
class JudoPaymentFragment
class LoginFragment
class PasswordFragment
class PaymentRegisterFragment
class PhoneFragment
class ProfileFragment
class ProfileImageFragment
class RegisterFragment
class SaveCardFragment
class ValidationFragment
class WelcomeFragment
