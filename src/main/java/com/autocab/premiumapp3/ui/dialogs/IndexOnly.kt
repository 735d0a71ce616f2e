// Parts of the larger program that this build names only in the subscriber index.
package com.autocab.premiumapp3.ui.dialogs

class CancelBookingDialogFragment
class CustomMessageDialogFragment
class RateBookingDialogFragment
