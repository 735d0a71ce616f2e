// Parts of the larger program that this build names only in the subscriber index.
package app.eventbus.index.booking.map

class AddressPickerFragment
class AddressSearchFragment
class BookingDetailsFragment
class BookingMapFragment
class FlightSearchFragment
class HelpFragment
class InfoFragment
class LoyaltyCardFragment
class MapPickerFragment
class NotesFragment
class OptionsFragment
class PaymentFragment
class PaymentMethodPickerFragment
class PaymentMethodsFragment
class PickupFragment
class SaveFavouriteFragment
class SettingsFragment
class TravelProgramQAFragment
