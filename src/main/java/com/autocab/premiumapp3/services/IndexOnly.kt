// Parts of the larger program that this build names only in the subscriber index.
package com.autocab.premiumapp3.services

class LocationController
class PlaceBookingController
class VehicleController
