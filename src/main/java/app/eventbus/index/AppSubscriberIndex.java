/*
 * Gives greenrobot EventBus a prebuilt table of which methods on each subscriber class receive
 * which event types, so registering a subscriber can look its handlers up by class instead of
 * scanning its methods. A static initializer fills one shared map with a SimpleSubscriberInfo per
 * class, each listing method names paired with their event parameter types. getSubscriberInfo
 * answers the bus's per-class lookup from that map. The table takes effect only when an instance
 * is added to the bus builder and an object of a listed class is registered, and handlers are
 * called only while that object stays registered. Feed request types go to controller, store and
 * settings classes, while result and UI events fan out to fragments, view models and MainActivity.
 */
package app.eventbus.index;

import com.autocab.premiumapp3.ApplicationInstance;
import com.autocab.premiumapp3.events.EVENT_LOGIN_RESPONSE;
import com.autocab.premiumapp3.events.EVENT_PROGRESS_VIEW;
import com.autocab.premiumapp3.events.EVENT_SCREEN_POSITION;
import com.autocab.premiumapp3.events.EVENT_SET_ACTION_BAR_TITLE;
import com.autocab.premiumapp3.feed.AppCancelBooking;
import com.autocab.premiumapp3.feed.AppConfirmOffer;
import com.autocab.premiumapp3.feed.AppPreferences;
import com.autocab.premiumapp3.feed.AutocompleteLookup;
import com.autocab.premiumapp3.feed.ChangePassword;
import com.autocab.premiumapp3.feed.CheckCapVehicleSpecificationsCache;
import com.autocab.premiumapp3.feed.CheckForceUpdate;
import com.autocab.premiumapp3.feed.CheckLoyaltyTransactionCache;
import com.autocab.premiumapp3.feed.CheckRouteCache;
import com.autocab.premiumapp3.feed.CheckSearchBestOfferPappCache;
import com.autocab.premiumapp3.feed.CheckTransactionStatus;
import com.autocab.premiumapp3.feed.CheckVehicleMarkersCache;
import com.autocab.premiumapp3.feed.ConfirmValidationCode;
import com.autocab.premiumapp3.feed.ConfirmValidationCodeForEmail;
import com.autocab.premiumapp3.feed.DeleteFavourite;
import com.autocab.premiumapp3.feed.DeletePaymentMethod;
import com.autocab.premiumapp3.feed.FirebaseFetchToken;
import com.autocab.premiumapp3.feed.GetAddressByQuery;
import com.autocab.premiumapp3.feed.GetAirlines;
import com.autocab.premiumapp3.feed.GetAppBookingById;
import com.autocab.premiumapp3.feed.GetAppBookingListForUser;
import com.autocab.premiumapp3.feed.GetAppEventsForUser;
import com.autocab.premiumapp3.feed.GetBlobPreference;
import com.autocab.premiumapp3.feed.GetBookingIsLocal;
import com.autocab.premiumapp3.feed.GetBookingRoute;
import com.autocab.premiumapp3.feed.GetCapVehicleSpecifications;
import com.autocab.premiumapp3.feed.GetCarDetails;
import com.autocab.premiumapp3.feed.GetCarLocation;
import com.autocab.premiumapp3.feed.GetFavouriteAddresses;
import com.autocab.premiumapp3.feed.GetFlightsByAirportAndAirline;
import com.autocab.premiumapp3.feed.GetGoogleRoute;
import com.autocab.premiumapp3.feed.GetLoyaltyCardTransactionsFromDate;
import com.autocab.premiumapp3.feed.GetMyProfile;
import com.autocab.premiumapp3.feed.GetPasswordValidationRegex;
import com.autocab.premiumapp3.feed.GetPaymentMethods;
import com.autocab.premiumapp3.feed.GetPointSnapToRoad;
import com.autocab.premiumapp3.feed.GetRecentAddresses;
import com.autocab.premiumapp3.feed.GetRecentAddressesForLocation;
import com.autocab.premiumapp3.feed.GetReverseGeocode;
import com.autocab.premiumapp3.feed.GetRouteSnapToRoad;
import com.autocab.premiumapp3.feed.GetTravelPrograms;
import com.autocab.premiumapp3.feed.GetVehicleMarkers;
import com.autocab.premiumapp3.feed.GooglePlaceLookup;
import com.autocab.premiumapp3.feed.IsPremiumAppV4EnabledInRegistration;
import com.autocab.premiumapp3.feed.Login;
import com.autocab.premiumapp3.feed.RateJourney;
import com.autocab.premiumapp3.feed.Register;
import com.autocab.premiumapp3.feed.ReleaseBooking;
import com.autocab.premiumapp3.feed.SaveAccount;
import com.autocab.premiumapp3.feed.SaveCreditCard;
import com.autocab.premiumapp3.feed.SaveFavourite;
import com.autocab.premiumapp3.feed.SaveJudoPayCreditCardUsingToken;
import com.autocab.premiumapp3.feed.SaveMyPosCreditCardUsingToken;
import com.autocab.premiumapp3.feed.SaveProfile;
import com.autocab.premiumapp3.feed.SearchBestOfferPapp;
import com.autocab.premiumapp3.feed.SendPasswordEmail;
import com.autocab.premiumapp3.feed.SetDefaultPaymentMethod;
import com.autocab.premiumapp3.feed.UploadPassengerImage;
import com.autocab.premiumapp3.feed.ValidateAccount;
import com.autocab.premiumapp3.feed.ValidateEmailAddress;
import com.autocab.premiumapp3.feed.ValidateTelephone;
import com.autocab.premiumapp3.feed.ValidateTravelProgramQA;
import com.autocab.premiumapp3.services.AddressController;
import com.autocab.premiumapp3.services.BookingController;
import com.autocab.premiumapp3.services.LocationController;
import com.autocab.premiumapp3.services.PlaceBookingController;
import com.autocab.premiumapp3.services.VehicleController;
import com.autocab.premiumapp3.ui.activities.MainActivity;
import com.autocab.premiumapp3.ui.dialogs.CancelBookingDialogFragment;
import com.autocab.premiumapp3.ui.dialogs.CustomMessageDialogFragment;
import com.autocab.premiumapp3.ui.dialogs.RateBookingDialogFragment;
import com.autocab.premiumapp3.ui.fragments.ApplyRewardFragment;
import com.autocab.premiumapp3.ui.fragments.BookingConfirmationFragment;
import com.autocab.premiumapp3.ui.fragments.BookingFragment;
import com.autocab.premiumapp3.ui.fragments.BookingListFragment;
import com.autocab.premiumapp3.ui.fragments.CurrentLocationFragment;
import com.autocab.premiumapp3.ui.fragments.DrawerFragment;
import com.autocab.premiumapp3.ui.fragments.FavouritesListFragment;
import com.autocab.premiumapp3.ui.fragments.MapViewFragment;
import com.autocab.premiumapp3.ui.fragments.MeetingPointFragment;
import com.autocab.premiumapp3.ui.fragments.TravelProgramFragment;
import com.autocab.premiumapp3.ui.fragments.registration.AddCardFragment;
import com.autocab.premiumapp3.viewmodels.AboutViewModel;
import com.autocab.premiumapp3.viewmodels.AppNotEnabledViewModel;
import com.autocab.premiumapp3.viewmodels.DriverNoteViewModel;
import com.autocab.premiumapp3.viewmodels.EditFavouriteViewModel;
import com.autocab.premiumapp3.viewmodels.PromoChoiceViewModel;
import com.autocab.premiumapp3.viewmodels.PromotionViewModel;
import com.autocab.premiumapp3.viewmodels.RatingBookingViewModel;
import com.autocab.premiumapp3.viewmodels.SentResetViewModel;
import com.autocab.premiumapp3.viewmodels.registration.DataUsageViewModel;
import com.autocab.premiumapp3.viewmodels.userprofile.ChangeEmailViewModel;
import com.autocab.premiumapp3.viewmodels.userprofile.ChangeFirstNameViewModel;
import com.autocab.premiumapp3.viewmodels.userprofile.ChangeLastNameViewModel;
import com.autocab.premiumapp3.viewmodels.userprofile.UserProfileViewModel;

import app.booking.map.AddAddressFragment;
import app.booking.map.AddFavouriteNameFragment;
import app.eventbus.index.booking.map.AddressPickerFragment;
import app.eventbus.index.booking.map.AddressSearchFragment;
import app.eventbus.index.booking.map.BookingDetailsFragment;
import app.eventbus.index.booking.map.BookingMapFragment;
import app.eventbus.index.booking.map.FlightSearchFragment;
import app.eventbus.index.booking.map.HelpFragment;
import app.eventbus.index.booking.map.InfoFragment;
import app.eventbus.index.booking.map.LoyaltyCardFragment;
import app.eventbus.index.booking.map.MapPickerFragment;
import app.booking.map.MeetingPointMapFragment;
import app.eventbus.index.booking.map.NotesFragment;
import app.eventbus.index.booking.map.OptionsFragment;
import app.eventbus.index.booking.map.PaymentFragment;
import app.eventbus.index.booking.map.PaymentMethodPickerFragment;
import app.eventbus.index.booking.map.PaymentMethodsFragment;
import app.eventbus.index.booking.map.PickupFragment;
import app.eventbus.index.booking.map.SaveFavouriteFragment;
import app.eventbus.index.booking.map.SettingsFragment;
import app.eventbus.index.booking.map.TravelProgramQAFragment;
import app.eventbus.index.booking.map.registration.AddPaymentFragment;
import app.eventbus.index.booking.map.registration.EmailFragment;
import app.eventbus.index.booking.map.registration.JudoPaymentFragment;
import app.eventbus.index.booking.map.registration.LoginFragment;
import app.eventbus.index.booking.map.registration.PasswordFragment;
import app.eventbus.index.booking.map.registration.PaymentRegisterFragment;
import app.eventbus.index.booking.map.registration.PhoneFragment;
import app.eventbus.index.booking.map.registration.ProfileFragment;
import app.eventbus.index.booking.map.registration.ProfileImageFragment;
import app.eventbus.index.booking.map.registration.RegisterFragment;
import app.eventbus.index.booking.map.registration.SaveCardFragment;
import app.eventbus.index.booking.map.registration.ValidationFragment;
import app.eventbus.index.booking.map.registration.WelcomeFragment;
import app.eventbus.index.booking.map.profile.ChangePasswordFragment;
import app.eventbus.index.booking.map.profile.ProfileEditFragment;
import app.eventbus.index.booking.map.profile.ValidationCodeFragment;
import app.eventbus.index.booking.permission.PermissionHandlerFragment;

import app.eventbus.index.events.AddingPaymentCompleteEvent;
import app.eventbus.index.events.AddressConfirmEvent;
import app.eventbus.index.events.AddressConfirmedEvent;
import app.eventbus.index.events.AddressFoundEvent;
import app.eventbus.index.events.AddressSetEvent;
import app.eventbus.index.events.AutocompleteAvailableEvent;
import app.eventbus.index.events.BackgroundBitmapLoadedEvent;
import app.eventbus.index.events.BitmapLoadedEvent;
import app.eventbus.index.events.BookingCancellationEvent;
import app.eventbus.index.events.BookingEvent;
import app.eventbus.index.events.BookingListLoadedEvent;
import app.eventbus.index.events.BookingListResponseEvent;
import app.eventbus.index.events.BookingListUpdatedEvent;
import app.eventbus.index.events.BookingRouteEvent;
import app.eventbus.index.events.BookingStatusEvent;
import app.eventbus.index.events.BookingUpdateEvent;
import app.eventbus.index.events.CapVehicleSpecificationsErrorEvent;
import app.eventbus.index.events.CapVehicleSpecificationsEvent;
import app.eventbus.index.events.CarDetailsEvent;
import app.eventbus.index.events.CarLocationEvent;
import app.eventbus.index.events.ChangePasswordErrorEvent;
import app.eventbus.index.events.ChangePasswordResponseEvent;
import app.eventbus.index.events.ChangeShownCarTypeEvent;
import app.eventbus.index.events.CheckConnectivityEvent;
import app.eventbus.index.events.ClearTaxiLocationEvent;
import app.eventbus.index.events.ConfirmValidationCodeErrorEvent;
import app.eventbus.index.events.ConfirmValidationCodeForEmailErrorEvent;
import app.eventbus.index.events.ConfirmValidationCodeForEmailResponseEvent;
import app.eventbus.index.events.ConfirmValidationCodeResponseEvent;
import app.eventbus.index.events.CountryCodesReadyEvent;
import app.eventbus.index.events.CurrentLocationReadyEvent;
import app.eventbus.index.events.DeleteFavouriteEvent;
import app.eventbus.index.events.EventHandlerEvent;
import app.eventbus.index.events.WindowInsetsEvent;
import app.eventbus.index.events.FavouriteAddressesEvent;
import app.eventbus.index.events.FlightAirlinesResponseEvent;
import app.eventbus.index.events.FlightsByAirportResponseEvent;
import app.eventbus.index.events.GetAddressByQueryResponseEvent;
import app.eventbus.index.events.GoogleRouteResponseEvent;
import app.eventbus.index.events.LoadFinishedEvent;
import app.eventbus.index.events.LocationChangedEvent;
import app.eventbus.index.events.LoyaltyCardErrorEvent;
import app.eventbus.index.events.LoyaltyCardEvent;
import app.eventbus.index.events.MapBitmapLoadedEvent;
import app.eventbus.index.events.MapConfigEvent;
import app.eventbus.index.events.MapLoadingEvent;
import app.eventbus.index.events.MapMovingEvent;
import app.eventbus.index.events.MapPadding;
import app.eventbus.index.events.MapReadyEvent;
import app.eventbus.index.events.MeetingPointSelectedEvent;
import app.eventbus.index.events.MoveTaxiEvent;
import app.eventbus.index.events.NewLocationEvent;
import app.eventbus.index.events.NewProfileImageEvent;
import app.eventbus.index.events.NonPurseAccountErrorEvent;
import app.eventbus.index.events.OfferEvent;
import app.eventbus.index.events.PaymentMethodsUpdatedEvent;
import app.eventbus.index.events.PermissionActionRequestEvent;
import app.eventbus.index.events.PickupAddressSelectedEvent;
import app.eventbus.index.events.ProfileAddressConfirmEvent;
import app.eventbus.index.events.ProfileBitmapLoadedEvent;
import app.eventbus.index.events.ProfileImageEvent;
import app.eventbus.index.events.ProgressViewEvent;
import app.eventbus.index.events.RatingResponseEvent;
import app.eventbus.index.events.RecentAddressesEvent;
import app.eventbus.index.events.RecentAddressesForLocationEvent;
import app.eventbus.index.events.Register3dSecureEvent;
import app.eventbus.index.events.RegisterResponseEvent;
import app.eventbus.index.events.ReleaseBookingResponseEvent;
import app.eventbus.index.events.RequestAddressEvent;
import app.eventbus.index.events.RouteEvent;
import app.eventbus.index.events.SaveCreditCard3DSEvent;
import app.eventbus.index.events.SaveCreditCardErrorEvent;
import app.eventbus.index.events.SaveCreditCardJudoErrorEvent;
import app.eventbus.index.events.SaveFavouriteResponse;
import app.eventbus.index.events.SaveMyPosCreditCardEvent;
import app.eventbus.index.events.SaveProfileErrorEvent;
import app.eventbus.index.events.SaveProfileResponseEvent;
import app.eventbus.index.events.ScreenPositionEvent;
import app.eventbus.index.events.SearchBestOfferResponseEvent;
import app.eventbus.index.events.SendPassengerImageDataErrorEvent;
import app.eventbus.index.events.SendPassengerImageDataResponseEvent;
import app.eventbus.index.events.SendPasswordEvent;
import app.eventbus.index.events.SetDefaultPaymentMethodErrorEvent;
import app.eventbus.index.events.ShowDrawerEvent;
import app.eventbus.index.events.ShowFooterEvent;
import app.eventbus.index.events.ShowMapEvent;
import app.eventbus.index.events.ShowNavigationFabEvent;
import app.eventbus.index.events.SnackbarMessage;
import app.eventbus.index.events.SnapToRoadEvent;
import app.eventbus.index.events.StateEvent;
import app.eventbus.index.events.TaxiLocationEvent;
import app.eventbus.index.events.TrackingMarkersEvent;
import app.eventbus.index.events.UIHideDialogEvent;
import app.eventbus.index.events.UIShowDialogEvent;
import app.eventbus.index.events.UIStateResponseEvent;
import app.eventbus.index.events.UpdateVisibleBoundsEvent;
import app.eventbus.index.events.UserEventMessage;
import app.eventbus.index.events.ValidateEmailEvent;
import app.eventbus.index.events.ValidateTelephoneEvent;
import app.eventbus.index.events.ValidateTravelProgramQAErrorEvent;
import app.eventbus.index.events.ValidateTravelProgramQAResponseEvent;
import app.eventbus.index.events.VehicleMarkersResponseEvent;

import app.eventbus.index.state.AddressConfirmationState;
import app.eventbus.index.state.AppAddressStore;
import app.eventbus.index.state.AppBookingStore;
import app.eventbus.index.state.AppEventsStore;
import app.eventbus.index.state.AppLoyaltyStore;
import app.eventbus.index.state.AppSettings;
import app.eventbus.index.state.AppState;
import app.eventbus.index.state.AppUserService;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/** Maps each subscriber class to the event handler methods it declares. */
public class AppSubscriberIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the exact subscriber class object, so a subclass with no entry of its own gets null
     * from getSubscriberInfo even when its parent is listed. The map is public and mutable, so
     * anything written through putIndex after class loading lands in the same map the bus reads.
     */
    public static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // Filled inside the static initializer, which the JVM runs once before any static member
        // is used or any instance is created, so every entry below exists before getSubscriberInfo
        // can first be called. HashMap order does not matter here because lookups go one class at
        // a time.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // BookingController takes feed requests for offers, route cache and Google routes, travel
        // programs, airlines and flights, and also listens for PaymentMethodsUpdatedEvent and
        // AddressConfirmedEvent. The true argument is SimpleSubscriberInfo's shouldCheckSuperclass
        // flag, and every class in this table passes true. Each two-argument SubscriberMethodInfo
        // gets the library defaults: ThreadMode.POSTING, so the handler runs on whichever thread
        // posted the event, priority 0, and not sticky. SearchBestOfferPapp is also bound in
        // PlaceBookingController, AppLoyaltyStore and AppAddressStore, so a single post reaches
        // all four while they are registered.
        putIndex(new SimpleSubscriberInfo(BookingController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleGetBookingIsLocal", GetBookingIsLocal.class),
            new SubscriberMethodInfo("handleCheckCacheSearchBestOfferPapp", CheckSearchBestOfferPappCache.class),
            new SubscriberMethodInfo("handleSearchBestOfferPapp", SearchBestOfferPapp.class),
            new SubscriberMethodInfo("handlePaymentMethodsUpdated", PaymentMethodsUpdatedEvent.class),
            new SubscriberMethodInfo("handleCheckRouteCache", CheckRouteCache.class),
            new SubscriberMethodInfo("handleGetGoogleRoute", GetGoogleRoute.class),
            new SubscriberMethodInfo("handleGetTravelPrograms", GetTravelPrograms.class),
            new SubscriberMethodInfo("handleValidateTravelProgramQA", ValidateTravelProgramQA.class),
            new SubscriberMethodInfo("handleGetAirlines", GetAirlines.class),
            new SubscriberMethodInfo("handleGetFlightsByAirportAndAirline", GetFlightsByAirportAndAirline.class),
            new SubscriberMethodInfo("handleAddressConfirmed", AddressConfirmedEvent.class),
        }));

        // The bus resolves each entry by method name plus event class when the subscriber
        // registers. If a handler in FlightSearchFragment is renamed or given another parameter
        // type, this entry must change too, or registration fails with an EventBusException.
        // handleEventInset taking WindowInsetsEvent recurs across most UI classes here, so one
        // inset post reaches every registered screen that lists it. The GetAirlines and
        // GetFlightsByAirportAndAirline requests themselves are bound in BookingController.
        putIndex(new SimpleSubscriberInfo(FlightSearchFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleEventInset", WindowInsetsEvent.class),
            new SubscriberMethodInfo("handleGetFlightsByAirportAndAirlineResponse", FlightsByAirportResponseEvent.class),
            new SubscriberMethodInfo("handleGetFlightAirlinesResponse", FlightAirlinesResponseEvent.class),
        }));

        // Four of these five events are also bound in DrawerFragment: ProfileImageEvent,
        // ProfileBitmapLoadedEvent and both passenger image send results. While both are
        // registered, one post updates both. ProfileImageFragment also takes
        // SendPassengerImageDataErrorEvent, so an upload error is delivered to three classes.
        putIndex(new SimpleSubscriberInfo(UserProfileViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleEventInset", WindowInsetsEvent.class),
            new SubscriberMethodInfo("handleProfileImage", ProfileImageEvent.class),
            new SubscriberMethodInfo("onBitmapLoaded", ProfileBitmapLoadedEvent.class),
            new SubscriberMethodInfo("handleSendPassengerImageDataError", SendPassengerImageDataErrorEvent.class),
            new SubscriberMethodInfo("handleSendPassengerImageDataResponse", SendPassengerImageDataResponseEvent.class),
        }));

        // PromotionViewModel is the only class in this table bound to
        // SearchBestOfferResponseEvent. Any other screen that needs offer results must be added
        // here with its own entry, or it will never receive them through this index.
        putIndex(new SimpleSubscriberInfo(PromotionViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleSearchBestOfferResponse", SearchBestOfferResponseEvent.class),
            new SubscriberMethodInfo("handleEventInset", WindowInsetsEvent.class),
        }));

        // CountryCodesReadyEvent is also bound in PhoneFragment, ProfileEditFragment and
        // SaveCardFragment, and SaveCreditCardJudoErrorEvent in PaymentRegisterFragment.
        // Register3dSecureEvent appears only here. JudoPaymentFragment has no WindowInsetsEvent
        // entry, so inset posts do not reach it.
        putIndex(new SimpleSubscriberInfo(JudoPaymentFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleCountryCodesReady", CountryCodesReadyEvent.class),
            new SubscriberMethodInfo("handleSaveCreditCardJudoError", SaveCreditCardJudoErrorEvent.class),
            new SubscriberMethodInfo("handleRegister3dSecureRequired", Register3dSecureEvent.class),
        }));

        // CurrentLocationFragment takes the address lookup results (query, autocomplete, recent,
        // recent for location, favourites) together with map movement, footer and permission
        // events. The method named handleGetFavouriteAddressesResponse is bound to
        // FavouriteAddressesEvent, the same type FavouritesListFragment receives.
        // PermissionActionRequestEvent also goes to LocationController, MapViewFragment and
        // PermissionHandlerFragment, so every registered one of them runs for each post.
        putIndex(new SimpleSubscriberInfo(CurrentLocationFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleBookingListUpdated", BookingListUpdatedEvent.class),
            new SubscriberMethodInfo("handleMapMoving", MapMovingEvent.class),
            new SubscriberMethodInfo("handleAddressSet", AddressSetEvent.class),
            new SubscriberMethodInfo("handleEventInset", WindowInsetsEvent.class),
            new SubscriberMethodInfo("handleGetAddressByQueryResponse", GetAddressByQueryResponseEvent.class),
            new SubscriberMethodInfo("handleAutocompleteAvailable", AutocompleteAvailableEvent.class),
            new SubscriberMethodInfo("handleRecentAddressesForLocationAvailable", RecentAddressesForLocationEvent.class),
            new SubscriberMethodInfo("handleRecentAddressesAvailable", RecentAddressesEvent.class),
            new SubscriberMethodInfo("handleGetFavouriteAddressesResponse", FavouriteAddressesEvent.class),
            new SubscriberMethodInfo("handlePermissionActionRequest", PermissionActionRequestEvent.class),
            new SubscriberMethodInfo("handleShowFooter", ShowFooterEvent.class),
        }));

        // The method named handleMapMoving is bound here to MapLoadingEvent, not MapMovingEvent.
        // The bus matches on the event type, so MapMovingEvent posts never reach
        // MeetingPointFragment through this entry. MeetingPointSelectedEvent appears only in this
        // class.
        putIndex(new SimpleSubscriberInfo(MeetingPointFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleMapMarkerClick", MeetingPointSelectedEvent.class),
            new SubscriberMethodInfo("handleMapMoving", MapLoadingEvent.class),
        }));

        // SubscriberExceptionEvent is posted by the bus itself when a subscriber method throws and
        // sending such events is left enabled on the builder. This entry routes those posts to
        // ApplicationInstance on the posting thread.
        putIndex(new SimpleSubscriberInfo(ApplicationInstance.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleSubscriptionException", SubscriberExceptionEvent.class),
        }));

        // AddressSearchFragment, AddressPickerFragment and AddAddressFragment bind the same four
        // address result types (query response, autocomplete, recent for location, recent), and
        // the two picker classes also use the same method names. A change to one of those event
        // types therefore touches all three. AddressConfirmEvent here is a different type from
        // AddressConfirmedEvent, which BookingController and AppState take.
        putIndex(new SimpleSubscriberInfo(AddressSearchFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleEventInset", WindowInsetsEvent.class),
            new SubscriberMethodInfo("handleAddressConfirm", AddressConfirmEvent.class),
            new SubscriberMethodInfo("handleSaveFavouriteResponse", SaveFavouriteResponse.class),
            new SubscriberMethodInfo("handleGetAddressByQueryResponse", GetAddressByQueryResponseEvent.class),
            new SubscriberMethodInfo("handleAutocompleteAddressAvailable", AutocompleteAvailableEvent.class),
            new SubscriberMethodInfo("handleRecentAddressesForLocationAvailable", RecentAddressesForLocationEvent.class),
            new SubscriberMethodInfo("handleRecentAddressesAvailable", RecentAddressesEvent.class),
        }));

        // BookingUpdateEvent and MapBitmapLoadedEvent are shared with BookingFragment. The vehicle
        // specification success event is bound here as handleGetCapVehicleSpecifications, while
        // BookingConfirmationFragment, BookingMapFragment and BookingFragment use a Success
        // suffix. The index must carry each class's own method name.
        putIndex(new SimpleSubscriberInfo(BookingDetailsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleBookingUpdate", BookingUpdateEvent.class),
            new SubscriberMethodInfo("handleBitmapLoaded", MapBitmapLoadedEvent.class),
            new SubscriberMethodInfo("handleGetCapVehicleSpecifications", CapVehicleSpecificationsEvent.class),
            new SubscriberMethodInfo("handleGetCapVehicleSpecificationsError", CapVehicleSpecificationsErrorEvent.class),
        }));

        // AddingPaymentCompleteEvent and SetDefaultPaymentMethodErrorEvent are also bound in
        // AddPaymentFragment and PaymentFragment, and the error event also in
        // PaymentMethodPickerFragment. PaymentMethodsUpdatedEvent is taken here under
        // handlePaymentMethodsUpdatedSuccess, the same name PaymentRegisterFragment uses.
        putIndex(new SimpleSubscriberInfo(AddCardFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleEventInset", WindowInsetsEvent.class),
            new SubscriberMethodInfo("handleAddingPaymentComplete", AddingPaymentCompleteEvent.class),
            new SubscriberMethodInfo("handleSendSetDefaultPaymentMethodError", SetDefaultPaymentMethodErrorEvent.class),
            new SubscriberMethodInfo("handlePaymentMethodsUpdatedSuccess", PaymentMethodsUpdatedEvent.class),
        }));

        // BitmapLoadedEvent is also bound in BookingMapFragment. MapBitmapLoadedEvent,
        // ProfileBitmapLoadedEvent and BackgroundBitmapLoadedEvent are separate types with their
        // own subscribers. A post of one reaches these handlers only if the posted class is
        // BitmapLoadedEvent or inherits from it, because the bus by default delivers to handlers
        // of an event's supertypes.
        putIndex(new SimpleSubscriberInfo(RateBookingDialogFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onBitmapLoaded", BitmapLoadedEvent.class),
        }));

        // Both entries use the name handleGetFavouritesRequest with different event classes. This
        // works because the bus finds each method by name and parameter type, so
        // FavouritesListFragment must declare two overloads. Removing either overload without
        // removing its entry breaks registration. DeleteFavouriteEvent is also bound in
        // EditFavouriteViewModel.
        putIndex(new SimpleSubscriberInfo(FavouritesListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleEventInset", WindowInsetsEvent.class),
            new SubscriberMethodInfo("handleGetFavouritesRequest", FavouriteAddressesEvent.class),
            new SubscriberMethodInfo("handleGetFavouritesRequest", DeleteFavouriteEvent.class),
        }));

        // SaveProfileResponseEvent and SaveProfileErrorEvent are bound here and in
        // ChangeLastNameViewModel, ChangeEmailViewModel and ProfileEditFragment. DrawerFragment
        // takes only the response. A save result posted once is delivered to every one of these
        // that is registered at that moment, whichever screen sent the SaveProfile request that
        // AppUserService handles.
        putIndex(new SimpleSubscriberInfo(ChangeFirstNameViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleEventInset", WindowInsetsEvent.class),
            new SubscriberMethodInfo("handleSaveProfileError", SaveProfileErrorEvent.class),
            new SubscriberMethodInfo("handleSaveProfileResponse", SaveProfileResponseEvent.class),
        }));

        // ValidationFragment takes both outcomes of both validation flows, the email-code flow and
        // the plain-code flow. The matching ConfirmValidationCodeForEmail and
        // ConfirmValidationCode requests are bound in AppUserService. ChangePasswordFragment also
        // takes the plain-code response and error.
        putIndex(new SimpleSubscriberInfo(ValidationFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleEventInset", WindowInsetsEvent.class),
            new SubscriberMethodInfo("handleConfirmValidationCodeForEmailResponse", ConfirmValidationCodeForEmailResponseEvent.class),
            new SubscriberMethodInfo("handleConfirmValidationCodeForEmailError", ConfirmValidationCodeForEmailErrorEvent.class),
            new SubscriberMethodInfo("handleConfirmValidationCodeResponse", ConfirmValidationCodeResponseEvent.class),
            new SubscriberMethodInfo("handleConfirmValidationCodeError", ConfirmValidationCodeErrorEvent.class),
        }));

        // AddPaymentFragment has the same payment completion and default method error bindings as
        // AddCardFragment. It has no PaymentMethodsUpdatedEvent entry, so list refresh posts do
        // not reach it.
        putIndex(new SimpleSubscriberInfo(AddPaymentFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleEventInset", WindowInsetsEvent.class),
            new SubscriberMethodInfo("handleAddingPaymentComplete", AddingPaymentCompleteEvent.class),
            new SubscriberMethodInfo("handleSendSetDefaultPaymentMethodError", SetDefaultPaymentMethodErrorEvent.class),
        }));

        // handleBookingListResponse is overloaded for BookingListResponseEvent and
        // BookingListLoadedEvent, so both overloads must exist. UserEventMessage is shared with
        // PlaceBookingController, BookingConfirmationFragment and BookingMapFragment.
        // BookingCancellationEvent goes to those two fragments and PaymentMethodsFragment as well
        // as here.
        putIndex(new SimpleSubscriberInfo(BookingListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleEventInset", WindowInsetsEvent.class),
            new SubscriberMethodInfo("handleUserEventMessage", UserEventMessage.class),
            new SubscriberMethodInfo("handleBookingListResponse", BookingListResponseEvent.class),
            new SubscriberMethodInfo("handleBookingListResponse", BookingListLoadedEvent.class),
            new SubscriberMethodInfo("handleBookingListUpdated", BookingListUpdatedEvent.class),
            new SubscriberMethodInfo("handleBookingCancellation", BookingCancellationEvent.class),
        }));

        // AboutViewModel only reacts to window inset changes. Several other screens below carry
        // this single entry and nothing else.
        putIndex(new SimpleSubscriberInfo(AboutViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleEventInset", WindowInsetsEvent.class),
        }));

        // checkBookingStatus is overloaded here for BookingStatusEvent and BookingEvent.
        // MainActivity binds the same two types to its own overloaded handleBooking, so each post
        // of either type reaches both classes while they are registered. PlaceBookingController
        // also shares SearchBestOfferPapp with three other classes.
        putIndex(new SimpleSubscriberInfo(PlaceBookingController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleCheckTransactionStatus", CheckTransactionStatus.class),
            new SubscriberMethodInfo("handleSearchBestOfferPapp", SearchBestOfferPapp.class),
            new SubscriberMethodInfo("handleAppConfirmOffer", AppConfirmOffer.class),
            new SubscriberMethodInfo("checkBookingStatus", BookingStatusEvent.class),
            new SubscriberMethodInfo("checkBookingStatus", BookingEvent.class),
            new SubscriberMethodInfo("handleUserEventMessage", UserEventMessage.class),
        }));

        // BookingConfirmationFragment binds checkBookingStatus to BookingStatusEvent only, so
        // BookingEvent posts do not reach it, unlike PlaceBookingController.
        // ReleaseBookingResponseEvent appears only here, and its ReleaseBooking request is bound
        // in AppBookingStore. GoogleRouteResponseEvent is shared with BookingMapFragment.
        putIndex(new SimpleSubscriberInfo(BookingConfirmationFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleEventInset", WindowInsetsEvent.class),
            new SubscriberMethodInfo("handleGoogleRouteResponse", GoogleRouteResponseEvent.class),
            new SubscriberMethodInfo("handlePaymentMethodsUpdated", PaymentMethodsUpdatedEvent.class),
            new SubscriberMethodInfo("handleBookingCancellation", BookingCancellationEvent.class),
            new SubscriberMethodInfo("handleReleaseBookingResponse", ReleaseBookingResponseEvent.class),
            new SubscriberMethodInfo("handleUserEventMessage", UserEventMessage.class),
            new SubscriberMethodInfo("checkBookingStatus", BookingStatusEvent.class),
            new SubscriberMethodInfo("handleGetCapVehicleSpecificationsSuccess", CapVehicleSpecificationsEvent.class),
            new SubscriberMethodInfo("handleGetCapVehicleSpecificationsError", CapVehicleSpecificationsErrorEvent.class),
        }));

        // AppState's handleAddressSet is bound to AddressConfirmedEvent, the same type
        // BookingController takes. It is not bound to AddressSetEvent, which goes to
        // CurrentLocationFragment, AddressPickerFragment and AddAddressFragment.
        putIndex(new SimpleSubscriberInfo(AppState.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleAddressSet", AddressConfirmedEvent.class),
        }));

        // ProfileAddressConfirmEvent is bound only in AddressConfirmationState.
        putIndex(new SimpleSubscriberInfo(AddressConfirmationState.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleAddressConfirm", ProfileAddressConfirmEvent.class),
        }));

        // AppUserService takes 22 request types covering login, registration, profile, password,
        // validation, cards and payment methods. The last entry is SaveMyPosCreditCardEvent from
        // the events package, not the feed token request above it.
        // handleGetPasswordValidationRules is bound to GetPasswordValidationRegex, and the entry
        // must keep the method's real name. All of these use POSTING, so a request posted from the
        // main thread runs its handler on the main thread.
        putIndex(new SimpleSubscriberInfo(AppUserService.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleChangePassword", ChangePassword.class),
            new SubscriberMethodInfo("handleConfirmValidationCode", ConfirmValidationCode.class),
            new SubscriberMethodInfo("handleConfirmValidationCodeForEmailCode", ConfirmValidationCodeForEmail.class),
            new SubscriberMethodInfo("handleFirebaseFetchToken", FirebaseFetchToken.class),
            new SubscriberMethodInfo("handleLogin", Login.class),
            new SubscriberMethodInfo("handleGetMyProfile", GetMyProfile.class),
            new SubscriberMethodInfo("handleRegister", Register.class),
            new SubscriberMethodInfo("handleSaveCreditCard", SaveCreditCard.class),
            new SubscriberMethodInfo("handleSaveJudoPayCreditCardUsingToken", SaveJudoPayCreditCardUsingToken.class),
            new SubscriberMethodInfo("handleSaveMyPosCreditCardUsingToken", SaveMyPosCreditCardUsingToken.class),
            new SubscriberMethodInfo("handleSaveProfile", SaveProfile.class),
            new SubscriberMethodInfo("handleSendPasswordEmail", SendPasswordEmail.class),
            new SubscriberMethodInfo("handleUploadPassengerImage", UploadPassengerImage.class),
            new SubscriberMethodInfo("handleValidateEmailAddress", ValidateEmailAddress.class),
            new SubscriberMethodInfo("handleGetPasswordValidationRules", GetPasswordValidationRegex.class),
            new SubscriberMethodInfo("handleValidateTelephone", ValidateTelephone.class),
            new SubscriberMethodInfo("handleGetPaymentMethods", GetPaymentMethods.class),
            new SubscriberMethodInfo("handleSetDefaultPaymentMethod", SetDefaultPaymentMethod.class),
            new SubscriberMethodInfo("handleDeletePaymentMethod", DeletePaymentMethod.class),
            new SubscriberMethodInfo("handleValidateAccount", ValidateAccount.class),
            new SubscriberMethodInfo("handleSaveAccount", SaveAccount.class),
            new SubscriberMethodInfo("handleSaveMyPosCreditCard", SaveMyPosCreditCardEvent.class),
        }));

        // PickupFragment and MapPickerFragment bind the same RequestAddressEvent,
        // AddressFoundEvent and MapMovingEvent under the same names, and PickupFragment adds
        // insets. AddressController also takes AddressFoundEvent, so one found address reaches all
        // three registered classes.
        putIndex(new SimpleSubscriberInfo(PickupFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleEventInset", WindowInsetsEvent.class),
            new SubscriberMethodInfo("handleRequestAddress", RequestAddressEvent.class),
            new SubscriberMethodInfo("handleAddressFound", AddressFoundEvent.class),
            new SubscriberMethodInfo("handleMapMoving", MapMovingEvent.class),
        }));

        // ValidateEmailEvent is also bound in EmailFragment. ChangeEmailViewModel shares the
        // profile save results with the other profile editors.
        putIndex(new SimpleSubscriberInfo(ChangeEmailViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleEventInset", WindowInsetsEvent.class),
            new SubscriberMethodInfo("handleSaveProfileResponse", SaveProfileResponseEvent.class),
            new SubscriberMethodInfo("handleSaveProfileError", SaveProfileErrorEvent.class),
            new SubscriberMethodInfo("handleValidateEmail", ValidateEmailEvent.class),
        }));

        // AppSettings takes four request types: preferences, the registration flag, the
        // force-update check and blob preferences. handleForceUpdateRequired is the method bound
        // to CheckForceUpdate, and this entry must track that name.
        putIndex(new SimpleSubscriberInfo(AppSettings.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleGetAppPreferences", AppPreferences.class),
            new SubscriberMethodInfo("handleSendIsAppV4EnabledInRegistration", IsPremiumAppV4EnabledInRegistration.class),
            new SubscriberMethodInfo("handleForceUpdateRequired", CheckForceUpdate.class),
            new SubscriberMethodInfo("handleGetBlobPreference", GetBlobPreference.class),
        }));

        // PaymentRegisterFragment receives the card save error shared with JudoPaymentFragment and
        // the payment method refresh shared with AddCardFragment, plus insets.
        putIndex(new SimpleSubscriberInfo(PaymentRegisterFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleEventInset", WindowInsetsEvent.class),
            new SubscriberMethodInfo("handleSaveCreditCardJudoError", SaveCreditCardJudoErrorEvent.class),
            new SubscriberMethodInfo("handlePaymentMethodsUpdatedSuccess", PaymentMethodsUpdatedEvent.class),
        }));

        // TravelProgramFragment only takes insets. The travel program question results go to
        // TravelProgramQAFragment instead.
        putIndex(new SimpleSubscriberInfo(TravelProgramFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleEventInset", WindowInsetsEvent.class),
        }));

        // MapPadding is also bound in MapViewFragment, so one padding post adjusts both maps while
        // both are registered. MeetingPointMapFragment has no inset entry.
        putIndex(new SimpleSubscriberInfo(MeetingPointMapFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleMapPaddingUpdate", MapPadding.class),
        }));

        // InfoFragment only reacts to window inset changes.
        putIndex(new SimpleSubscriberInfo(InfoFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleEventInset", WindowInsetsEvent.class),
        }));

        // ChangeLastNameViewModel has the same three bindings and method names as
        // ChangeFirstNameViewModel, so both receive every profile save result while registered.
        putIndex(new SimpleSubscriberInfo(ChangeLastNameViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleEventInset", WindowInsetsEvent.class),
            new SubscriberMethodInfo("handleSaveProfileError", SaveProfileErrorEvent.class),
            new SubscriberMethodInfo("handleSaveProfileResponse", SaveProfileResponseEvent.class),
        }));

        // SaveFavouriteResponse is also bound in AddressSearchFragment, SaveFavouriteFragment and
        // EditFavouriteViewModel, the last under handleSaveFavourite. The SaveFavourite request is
        // bound in AddressController.
        putIndex(new SimpleSubscriberInfo(AddFavouriteNameFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleEventInset", WindowInsetsEvent.class),
            new SubscriberMethodInfo("handleSaveFavouriteResponse", SaveFavouriteResponse.class),
        }));

        // ValidateTelephoneEvent is shared with ProfileEditFragment, and the ValidateTelephone
        // request itself is bound in AppUserService.
        putIndex(new SimpleSubscriberInfo(PhoneFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleEventInset", WindowInsetsEvent.class),
            new SubscriberMethodInfo("handleCountryCodesReady", CountryCodesReadyEvent.class),
            new SubscriberMethodInfo("handleValidateTelephone", ValidateTelephoneEvent.class),
        }));

        // WelcomeFragment only reacts to window inset changes.
        putIndex(new SimpleSubscriberInfo(WelcomeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleEventInset", WindowInsetsEvent.class),
        }));

        // OfferEvent is bound only here. LoyaltyCardEvent also goes to LoyaltyCardFragment and to
        // BookingFragment, there under handleGetLoyaltyCardTransactions. The error event is shared
        // with LoyaltyCardFragment only.
        putIndex(new SimpleSubscriberInfo(ApplyRewardFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleOfferEvent", OfferEvent.class),
            new SubscriberMethodInfo("handleEventInset", WindowInsetsEvent.class),
            new SubscriberMethodInfo("handleGetLoyaltyCardFromTransactionsSuccess", LoyaltyCardEvent.class),
            new SubscriberMethodInfo("handleGetLoyaltyCardFromTransactionsError", LoyaltyCardErrorEvent.class),
        }));

        // MapPickerFragment mirrors PickupFragment's address and map bindings but has no inset
        // entry.
        putIndex(new SimpleSubscriberInfo(MapPickerFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleRequestAddress", RequestAddressEvent.class),
            new SubscriberMethodInfo("handleAddressFound", AddressFoundEvent.class),
            new SubscriberMethodInfo("handleMapMoving", MapMovingEvent.class),
        }));

        // OptionsFragment only reacts to window inset changes.
        putIndex(new SimpleSubscriberInfo(OptionsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleEventInset", WindowInsetsEvent.class),
        }));

        // eventNewProfileImage is the method bound to NewProfileImageEvent, which appears only
        // here. ProfileImageFragment takes the upload error but not
        // SendPassengerImageDataResponseEvent, so a successful upload is not delivered to it.
        putIndex(new SimpleSubscriberInfo(ProfileImageFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleEventInset", WindowInsetsEvent.class),
            new SubscriberMethodInfo("eventNewProfileImage", NewProfileImageEvent.class),
            new SubscriberMethodInfo("handleSendPassengerImageDataError", SendPassengerImageDataErrorEvent.class),
        }));

        // SendPasswordEvent is bound only in PasswordFragment. The SendPasswordEmail request is
        // bound in AppUserService.
        putIndex(new SimpleSubscriberInfo(PasswordFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleEventInset", WindowInsetsEvent.class),
            new SubscriberMethodInfo("handleSendPassword", SendPasswordEvent.class),
        }));

        // DataUsageViewModel only reacts to window inset changes.
        putIndex(new SimpleSubscriberInfo(DataUsageViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleEventInset", WindowInsetsEvent.class),
        }));

        // AddressPickerFragment has exactly the same six bindings and method names as
        // AddAddressFragment. A change to one list usually needs the same change in the other.
        putIndex(new SimpleSubscriberInfo(AddressPickerFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleEventInset", WindowInsetsEvent.class),
            new SubscriberMethodInfo("handleGetAddressByQueryResponse", GetAddressByQueryResponseEvent.class),
            new SubscriberMethodInfo("handleAutocompleteAddressAvailable", AutocompleteAvailableEvent.class),
            new SubscriberMethodInfo("handleRecentAddressesForLocationAvailable", RecentAddressesForLocationEvent.class),
            new SubscriberMethodInfo("handleRecentAddressesAvailable", RecentAddressesEvent.class),
            new SubscriberMethodInfo("handleAddressSet", AddressSetEvent.class),
        }));

        // ProfileEditFragment combines the phone bindings shared with PhoneFragment and the
        // profile save results shared with the name and email view models.
        putIndex(new SimpleSubscriberInfo(ProfileEditFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleEventInset", WindowInsetsEvent.class),
            new SubscriberMethodInfo("handleCountryCodesReady", CountryCodesReadyEvent.class),
            new SubscriberMethodInfo("handleValidateTelephone", ValidateTelephoneEvent.class),
            new SubscriberMethodInfo("handleSaveProfileResponse", SaveProfileResponseEvent.class),
            new SubscriberMethodInfo("handleSaveProfileError", SaveProfileErrorEvent.class),
        }));

        // The ValidateTravelProgramQA request is bound in BookingController, and its two result
        // events are bound only here.
        putIndex(new SimpleSubscriberInfo(TravelProgramQAFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleEventInset", WindowInsetsEvent.class),
            new SubscriberMethodInfo("handleValidateTravelProgramQAResponse", ValidateTravelProgramQAResponseEvent.class),
            new SubscriberMethodInfo("handleValidateTravelProgramQAError", ValidateTravelProgramQAErrorEvent.class),
        }));

        // SaveCreditCard3DSEvent and SaveCreditCardErrorEvent appear only in SaveCardFragment. It
        // has no inset entry.
        putIndex(new SimpleSubscriberInfo(SaveCardFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleCountryCodesReady", CountryCodesReadyEvent.class),
            new SubscriberMethodInfo("handleSaveCreditCard3DS", SaveCreditCard3DSEvent.class),
            new SubscriberMethodInfo("handleSaveCreditCardError", SaveCreditCardErrorEvent.class),
        }));

        // ChangePasswordFragment takes the plain validation code results, the same pair
        // ValidationFragment takes. ChangePasswordResponseEvent and ChangePasswordErrorEvent go to
        // ValidationCodeFragment instead.
        putIndex(new SimpleSubscriberInfo(ChangePasswordFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleEventInset", WindowInsetsEvent.class),
            new SubscriberMethodInfo("handleConfirmValidationCodeResponse", ConfirmValidationCodeResponseEvent.class),
            new SubscriberMethodInfo("handleConfirmValidationCodeError", ConfirmValidationCodeErrorEvent.class),
        }));

        // AddressController takes nine address request types plus AddressFoundEvent, which
        // PickupFragment and MapPickerFragment also receive. Since all are POSTING, each lookup
        // handler runs on the thread that posted its request.
        putIndex(new SimpleSubscriberInfo(AddressController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleAutocompleteLookup", AutocompleteLookup.class),
            new SubscriberMethodInfo("handleGetAddressByQuery", GetAddressByQuery.class),
            new SubscriberMethodInfo("handleGetRecentAddresses", GetRecentAddresses.class),
            new SubscriberMethodInfo("handleGetRecentAddressesForLocation", GetRecentAddressesForLocation.class),
            new SubscriberMethodInfo("handleGetReverseGeocode", GetReverseGeocode.class),
            new SubscriberMethodInfo("handleGooglePlaceLookup", GooglePlaceLookup.class),
            new SubscriberMethodInfo("handleGetFavouriteAddresses", GetFavouriteAddresses.class),
            new SubscriberMethodInfo("handleDeleteFavourite", DeleteFavourite.class),
            new SubscriberMethodInfo("handleSaveFavourite", SaveFavourite.class),
            new SubscriberMethodInfo("handleAddressFound", AddressFoundEvent.class),
        }));

        // NonPurseAccountErrorEvent is bound only in PaymentFragment. Its other payment bindings
        // match AddPaymentFragment.
        putIndex(new SimpleSubscriberInfo(PaymentFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleEventInset", WindowInsetsEvent.class),
            new SubscriberMethodInfo("handleValidateNonPurseBookingAccountError", NonPurseAccountErrorEvent.class),
            new SubscriberMethodInfo("handleAddingPaymentComplete", AddingPaymentCompleteEvent.class),
            new SubscriberMethodInfo("handleSendSetDefaultPaymentMethodError", SetDefaultPaymentMethodErrorEvent.class),
        }));

        // SettingsFragment only reacts to window inset changes.
        putIndex(new SimpleSubscriberInfo(SettingsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleEventInset", WindowInsetsEvent.class),
        }));

        // ProfileFragment only reacts to window inset changes.
        putIndex(new SimpleSubscriberInfo(ProfileFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleEventInset", WindowInsetsEvent.class),
        }));

        // handleUIShowDialog passes ThreadMode.MAIN, so the bus calls it on Android's main thread.
        // It runs directly when posted from the main thread and is queued to the main looper
        // otherwise. handleUIHideDialog keeps POSTING and runs on the poster's thread. This is one
        // of only two entries here that name a thread mode.
        putIndex(new SimpleSubscriberInfo(CustomMessageDialogFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleUIShowDialog", UIShowDialogEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("handleUIHideDialog", UIHideDialogEvent.class),
        }));

        // NotesFragment only reacts to window inset changes.
        putIndex(new SimpleSubscriberInfo(NotesFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleEventInset", WindowInsetsEvent.class),
        }));

        // PromoChoiceViewModel only reacts to window inset changes.
        putIndex(new SimpleSubscriberInfo(PromoChoiceViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleEventInset", WindowInsetsEvent.class),
        }));

        // LoyaltyCardFragment takes the same loyalty success and error pair as ApplyRewardFragment
        // under the same method names.
        putIndex(new SimpleSubscriberInfo(LoyaltyCardFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleEventInset", WindowInsetsEvent.class),
            new SubscriberMethodInfo("handleGetLoyaltyCardFromTransactionsSuccess", LoyaltyCardEvent.class),
            new SubscriberMethodInfo("handleGetLoyaltyCardFromTransactionsError", LoyaltyCardErrorEvent.class),
        }));

        // CancelBookingDialogFragment's only binding is PaymentMethodsUpdatedEvent, one of eight
        // classes in this table that take that event.
        putIndex(new SimpleSubscriberInfo(CancelBookingDialogFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handlePaymentMethodsUpdated", PaymentMethodsUpdatedEvent.class),
        }));

        // DrawerFragment shares the profile image, bitmap and upload result bindings with
        // UserProfileViewModel. It takes BackgroundBitmapLoadedEvent and ShowDrawerEvent alone.
        // Its SaveProfileResponseEvent entry has no matching error entry.
        putIndex(new SimpleSubscriberInfo(DrawerFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onProfileBitmapLoaded", ProfileBitmapLoadedEvent.class),
            new SubscriberMethodInfo("onBackgroundBitmapLoaded", BackgroundBitmapLoadedEvent.class),
            new SubscriberMethodInfo("handleShowDrawer", ShowDrawerEvent.class),
            new SubscriberMethodInfo("handleProfileImage", ProfileImageEvent.class),
            new SubscriberMethodInfo("handleSaveProfileResponse", SaveProfileResponseEvent.class),
            new SubscriberMethodInfo("handleSendPassengerImageDataResponse", SendPassengerImageDataResponseEvent.class),
            new SubscriberMethodInfo("handleSendPassengerImageDataError", SendPassengerImageDataErrorEvent.class),
            new SubscriberMethodInfo("handleEventInset", WindowInsetsEvent.class),
        }));

        // CheckRouteCache and GetGoogleRoute are bound here, in BookingController and in
        // AppBookingStore, so each such post runs all three handlers when they are registered.
        // handleMapMove takes MapMovingEvent, and ShowMapEvent is shared with MapViewFragment.
        putIndex(new SimpleSubscriberInfo(VehicleController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleCheckRouteCache", CheckRouteCache.class),
            new SubscriberMethodInfo("handleGetGoogleRoute", GetGoogleRoute.class),
            new SubscriberMethodInfo("handleCheckVehicleMarkersCache", CheckVehicleMarkersCache.class),
            new SubscriberMethodInfo("handleGetVehicleMarkers", GetVehicleMarkers.class),
            new SubscriberMethodInfo("handleMapMove", MapMovingEvent.class),
            new SubscriberMethodInfo("handleShowMapMarkers", ShowMapEvent.class),
            new SubscriberMethodInfo("handleCheckCapVehicleSpecificationCache", CheckCapVehicleSpecificationsCache.class),
            new SubscriberMethodInfo("handleGetCapVehicleSpecifications", GetCapVehicleSpecifications.class),
        }));

        // SentResetViewModel only reacts to window inset changes.
        putIndex(new SimpleSubscriberInfo(SentResetViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleEventInset", WindowInsetsEvent.class),
        }));

        // GetAppEventsForUser is bound only in AppEventsStore.
        putIndex(new SimpleSubscriberInfo(AppEventsStore.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleGetAppEventsForUser", GetAppEventsForUser.class),
        }));

        // AppBookingStore takes twelve request types for bookings, routes, snapping, car details
        // and location, rating and release. handleBookingCanceled is the method bound to
        // AppCancelBooking.
        putIndex(new SimpleSubscriberInfo(AppBookingStore.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleBookingCanceled", AppCancelBooking.class),
            new SubscriberMethodInfo("handleGetAppBookingById", GetAppBookingById.class),
            new SubscriberMethodInfo("handleGetAppBookingListForUser", GetAppBookingListForUser.class),
            new SubscriberMethodInfo("handleGetBookingRoute", GetBookingRoute.class),
            new SubscriberMethodInfo("handleGetRouteSnapToRoad", GetRouteSnapToRoad.class),
            new SubscriberMethodInfo("handleGetCarDetails", GetCarDetails.class),
            new SubscriberMethodInfo("handleGetCarLocation", GetCarLocation.class),
            new SubscriberMethodInfo("handleCheckRouteCache", CheckRouteCache.class),
            new SubscriberMethodInfo("handleGetGoogleRoute", GetGoogleRoute.class),
            new SubscriberMethodInfo("handleGetPointSnapToRoad", GetPointSnapToRoad.class),
            new SubscriberMethodInfo("handleRateJourney", RateJourney.class),
            new SubscriberMethodInfo("handleReleaseBooking", ReleaseBooking.class),
        }));

        // AppNotEnabledViewModel only reacts to window inset changes.
        putIndex(new SimpleSubscriberInfo(AppNotEnabledViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleEventInset", WindowInsetsEvent.class),
        }));

        // BookingMapFragment has 16 entries covering booking status, car details and location,
        // routes, snapping, taxi movement and vehicle specifications. It binds checkBookingStatus
        // to BookingStatusEvent only. NewLocationEvent is shared with MapViewFragment, and
        // MoveTaxiEvent appears only here.
        putIndex(new SimpleSubscriberInfo(BookingMapFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleEventInset", WindowInsetsEvent.class),
            new SubscriberMethodInfo("handleMapMoving", MapMovingEvent.class),
            new SubscriberMethodInfo("handlePaymentMethodsUpdated", PaymentMethodsUpdatedEvent.class),
            new SubscriberMethodInfo("handleUserEventMessage", UserEventMessage.class),
            new SubscriberMethodInfo("checkBookingStatus", BookingStatusEvent.class),
            new SubscriberMethodInfo("onBitmapLoaded", BitmapLoadedEvent.class),
            new SubscriberMethodInfo("handleGetCarDetails", CarDetailsEvent.class),
            new SubscriberMethodInfo("handleGetCarLocation", CarLocationEvent.class),
            new SubscriberMethodInfo("onNewLocation", NewLocationEvent.class),
            new SubscriberMethodInfo("onBookingRouteEvent", BookingRouteEvent.class),
            new SubscriberMethodInfo("handleSnapToRoad", SnapToRoadEvent.class),
            new SubscriberMethodInfo("handleGoogleRouteResponse", GoogleRouteResponseEvent.class),
            new SubscriberMethodInfo("handleBookingCancellation", BookingCancellationEvent.class),
            new SubscriberMethodInfo("moveTaxi", MoveTaxiEvent.class),
            new SubscriberMethodInfo("handleGetCapVehicleSpecificationsSuccess", CapVehicleSpecificationsEvent.class),
            new SubscriberMethodInfo("handleGetCapVehicleSpecificationsError", CapVehicleSpecificationsErrorEvent.class),
        }));

        // LocationController's only binding is PermissionActionRequestEvent, one of four classes
        // that take it.
        putIndex(new SimpleSubscriberInfo(LocationController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handlePermissionActionRequest", PermissionActionRequestEvent.class),
        }));

        // AppLoyaltyStore takes SearchBestOfferPapp, also bound in three other classes, and the
        // two loyalty transaction requests that appear only here.
        putIndex(new SimpleSubscriberInfo(AppLoyaltyStore.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleSearchBestOfferPapp", SearchBestOfferPapp.class),
            new SubscriberMethodInfo("handleCheckLoyaltyTransactionCache", CheckLoyaltyTransactionCache.class),
            new SubscriberMethodInfo("handleGetLoyaltyCardTransactions", GetLoyaltyCardTransactionsFromDate.class),
        }));

        // handleBooking is overloaded for BookingStatusEvent and BookingEvent. EVENT_PROGRESS_VIEW
        // goes to handleProgressSpinner, and the separate ProgressViewEvent type goes to
        // handleHideToast. All of these are POSTING, so an event posted off the main thread runs
        // its MainActivity handler off the main thread.
        putIndex(new SimpleSubscriberInfo(MainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleUIStateResponse", UIStateResponseEvent.class),
            new SubscriberMethodInfo("onLoadFinished", LoadFinishedEvent.class),
            new SubscriberMethodInfo("handleMapReady", MapReadyEvent.class),
            new SubscriberMethodInfo("handleCurrentLocationReady", CurrentLocationReadyEvent.class),
            new SubscriberMethodInfo("handleShowNavigationFab", ShowNavigationFabEvent.class),
            new SubscriberMethodInfo("checkConnectivity", CheckConnectivityEvent.class),
            new SubscriberMethodInfo("handleBooking", BookingStatusEvent.class),
            new SubscriberMethodInfo("handleBooking", BookingEvent.class),
            new SubscriberMethodInfo("handleProgressSpinner", EVENT_PROGRESS_VIEW.class),
            new SubscriberMethodInfo("handleShowToast", SnackbarMessage.class),
            new SubscriberMethodInfo("handleHideToast", ProgressViewEvent.class),
            new SubscriberMethodInfo("handleActionBarTitleChange", EVENT_SET_ACTION_BAR_TITLE.class),
        }));

        // SaveFavouriteFragment's only binding is SaveFavouriteResponse, one of four classes that
        // take it.
        putIndex(new SimpleSubscriberInfo(SaveFavouriteFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleSaveFavouriteResponse", SaveFavouriteResponse.class),
        }));

        // EventHandlerEvent is bound here and in EmailFragment, in both under handleEvent.
        // ChangePasswordResponseEvent and ChangePasswordErrorEvent appear only in
        // ValidationCodeFragment.
        putIndex(new SimpleSubscriberInfo(ValidationCodeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleEventInset", WindowInsetsEvent.class),
            new SubscriberMethodInfo("handleChangePasswordResponse", ChangePasswordResponseEvent.class),
            new SubscriberMethodInfo("handleChangePasswordError", ChangePasswordErrorEvent.class),
            new SubscriberMethodInfo("handleEvent", EventHandlerEvent.class),
        }));

        // HelpFragment only reacts to window inset changes.
        putIndex(new SimpleSubscriberInfo(HelpFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleEventInset", WindowInsetsEvent.class),
        }));

        // EVENT_SCREEN_POSITION here is a different type from the ScreenPositionEvent taken by
        // MapViewFragment. The loyalty success event is bound as handleGetLoyaltyCardTransactions,
        // and PickupAddressSelectedEvent appears only here.
        putIndex(new SimpleSubscriberInfo(BookingFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleEventInset", WindowInsetsEvent.class),
            new SubscriberMethodInfo("handleBookingUpdate", BookingUpdateEvent.class),
            new SubscriberMethodInfo("handleScreenPosition", EVENT_SCREEN_POSITION.class),
            new SubscriberMethodInfo("handleMapMoving", MapMovingEvent.class),
            new SubscriberMethodInfo("handleBitmapLoaded", MapBitmapLoadedEvent.class),
            new SubscriberMethodInfo("handlePickupAddressSelected", PickupAddressSelectedEvent.class),
            new SubscriberMethodInfo("handlePaymentMethodsUpdated", PaymentMethodsUpdatedEvent.class),
            new SubscriberMethodInfo("handleGetLoyaltyCardTransactions", LoyaltyCardEvent.class),
            new SubscriberMethodInfo("handleGetCapVehicleSpecificationsSuccess", CapVehicleSpecificationsEvent.class),
            new SubscriberMethodInfo("handleGetCapVehicleSpecificationsError", CapVehicleSpecificationsErrorEvent.class),
        }));

        // MapViewFragment has 14 entries for map display: padding, bounds, config, vehicle
        // markers, taxi location, tracking markers and routes. Most of these event types are bound
        // only here. The exceptions are PermissionActionRequestEvent, MapPadding, ShowMapEvent and
        // NewLocationEvent, which also reach other classes.
        putIndex(new SimpleSubscriberInfo(MapViewFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleGetScreenPosition", ScreenPositionEvent.class),
            new SubscriberMethodInfo("onLocationChanged", LocationChangedEvent.class),
            new SubscriberMethodInfo("handlePermissionActionRequest", PermissionActionRequestEvent.class),
            new SubscriberMethodInfo("handleChangeShownCarTypeMainMapResponse", ChangeShownCarTypeEvent.class),
            new SubscriberMethodInfo("handleMapPaddingUpdate", MapPadding.class),
            new SubscriberMethodInfo("handleShowMap", ShowMapEvent.class),
            new SubscriberMethodInfo("updateVisibleBounds", UpdateVisibleBoundsEvent.class),
            new SubscriberMethodInfo("handleGetVehicleMarkersResponse", VehicleMarkersResponseEvent.class),
            new SubscriberMethodInfo("handleMapConfig", MapConfigEvent.class),
            new SubscriberMethodInfo("onNewLocation", NewLocationEvent.class),
            new SubscriberMethodInfo("handleTaxiLocation", TaxiLocationEvent.class),
            new SubscriberMethodInfo("handleTrackingMarkers", TrackingMarkersEvent.class),
            new SubscriberMethodInfo("handleClearTaxiLocation", ClearTaxiLocationEvent.class),
            new SubscriberMethodInfo("handleRoute", RouteEvent.class),
        }));

        // AppAddressStore's only binding is SearchBestOfferPapp, one of four classes that take
        // that request.
        putIndex(new SimpleSubscriberInfo(AppAddressStore.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleSearchBestOfferPapp", SearchBestOfferPapp.class),
        }));

        // PaymentMethodPickerFragment refreshes on PaymentMethodsUpdatedEvent and shares the
        // default method error with AddCardFragment, AddPaymentFragment and PaymentFragment.
        putIndex(new SimpleSubscriberInfo(PaymentMethodPickerFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleEventInset", WindowInsetsEvent.class),
            new SubscriberMethodInfo("handlePaymentMethodsUpdated", PaymentMethodsUpdatedEvent.class),
            new SubscriberMethodInfo("handleSendSetDefaultPaymentMethodError", SetDefaultPaymentMethodErrorEvent.class),
        }));

        // DeleteFavouriteEvent is shared with FavouritesListFragment, and SaveFavouriteResponse is
        // bound here as handleSaveFavourite.
        putIndex(new SimpleSubscriberInfo(EditFavouriteViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleEventInset", WindowInsetsEvent.class),
            new SubscriberMethodInfo("handleDeleteFavourite", DeleteFavouriteEvent.class),
            new SubscriberMethodInfo("handleSaveFavourite", SaveFavouriteResponse.class),
        }));

        // EVENT_LOGIN_RESPONSE is bound only in LoginFragment. The Login request is bound in
        // AppUserService.
        putIndex(new SimpleSubscriberInfo(LoginFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleEventInset", WindowInsetsEvent.class),
            new SubscriberMethodInfo("handleLoginEvent", EVENT_LOGIN_RESPONSE.class),
        }));

        // DriverNoteViewModel only reacts to window inset changes.
        putIndex(new SimpleSubscriberInfo(DriverNoteViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleEventInset", WindowInsetsEvent.class),
        }));

        // handleEventPermissionActionRequest makes PermissionHandlerFragment the fourth class
        // bound to PermissionActionRequestEvent.
        putIndex(new SimpleSubscriberInfo(PermissionHandlerFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleEventPermissionActionRequest", PermissionActionRequestEvent.class),
        }));

        // handleState passes ThreadMode.MAIN, so StateEvent handling runs on the main thread
        // whatever thread posts it. This is the second of the two entries here that name a thread
        // mode. The other two bindings keep POSTING.
        putIndex(new SimpleSubscriberInfo(PaymentMethodsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleState", StateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("handleEventInset", WindowInsetsEvent.class),
            new SubscriberMethodInfo("handleBookingCancellation", BookingCancellationEvent.class),
        }));

        // ValidateEmailEvent is shared with ChangeEmailViewModel, and EventHandlerEvent with
        // ValidationCodeFragment.
        putIndex(new SimpleSubscriberInfo(EmailFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleEventInset", WindowInsetsEvent.class),
            new SubscriberMethodInfo("handleValidateEmail", ValidateEmailEvent.class),
            new SubscriberMethodInfo("handleEvent", EventHandlerEvent.class),
        }));

        // RegisterResponseEvent is bound only in RegisterFragment. The Register request is bound
        // in AppUserService.
        putIndex(new SimpleSubscriberInfo(RegisterFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleEventInset", WindowInsetsEvent.class),
            new SubscriberMethodInfo("handleRegisterResponse", RegisterResponseEvent.class),
        }));

        // AddAddressFragment's six bindings match AddressPickerFragment's one for one.
        putIndex(new SimpleSubscriberInfo(AddAddressFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleEventInset", WindowInsetsEvent.class),
            new SubscriberMethodInfo("handleGetAddressByQueryResponse", GetAddressByQueryResponseEvent.class),
            new SubscriberMethodInfo("handleAutocompleteAddressAvailable", AutocompleteAvailableEvent.class),
            new SubscriberMethodInfo("handleRecentAddressesForLocationAvailable", RecentAddressesForLocationEvent.class),
            new SubscriberMethodInfo("handleRecentAddressesAvailable", RecentAddressesEvent.class),
            new SubscriberMethodInfo("handleAddressSet", AddressSetEvent.class),
        }));

        // RatingResponseEvent is bound only here. The RateJourney request is bound in
        // AppBookingStore.
        putIndex(new SimpleSubscriberInfo(RatingBookingViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleEventInset", WindowInsetsEvent.class),
            new SubscriberMethodInfo("handleRatingResponse", RatingResponseEvent.class),
        }));

    }

    /**
     * Stores one entry per subscriber class. HashMap.put replaces any earlier entry for the same
     * class, so only the last call for a class counts. The bus caches the method list it builds
     * for each class, so an entry added or replaced after that class was first registered is not
     * seen for it.
     */
    public static void putIndex(SubscriberInfo info) {
        // getSubscriberClass returns the class given to the SimpleSubscriberInfo constructor, so
        // the key always matches the class the entry describes.
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * Called by the bus's method finder when an object is registered. It asks for the registered
     * class and, as it walks up the hierarchy, may ask again for superclasses.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Exact-class lookup only. No superclass or interface of subscriberClass is consulted
        // here.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        // A non-null entry means the bus builds this class's handlers from the listed names and
        // event types instead of scanning the class.
        if (info != null) {
            // The returned info is the shared instance stored in the map.
            return info;
        } else {
            // Null tells the bus this class has no index entry. The library then finds that
            // class's handlers by reflection over its annotated methods.
            return null;
        }
    }
}
