// Parts of the larger program that this build names only in the subscriber index.
package com.autocab.premiumapp3.ui.fragments

class ApplyRewardFragment
class BookingConfirmationFragment
class BookingFragment
class BookingListFragment
class DrawerFragment
class FavouritesListFragment
class MapViewFragment
class TravelProgramFragment
