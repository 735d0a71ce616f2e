// Parts of the larger program that this build names only in the subscriber index.
package com.autocab.premiumapp3.viewmodels

class AboutViewModel
class AppNotEnabledViewModel
class DriverNoteViewModel
class EditFavouriteViewModel
class PromoChoiceViewModel
class PromotionViewModel
class RatingBookingViewModel
class SentResetViewModel
