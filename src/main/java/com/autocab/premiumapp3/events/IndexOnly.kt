// Parts of the larger program that this build names only in the subscriber index.
package com.autocab.premiumapp3.events

class EVENT_LOGIN_RESPONSE
class EVENT_SCREEN_POSITION
