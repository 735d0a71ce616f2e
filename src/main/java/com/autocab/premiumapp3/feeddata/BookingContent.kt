package com.autocab.premiumapp3.feeddata

class BookingContent {
    /** Ordinal 0 is the pickup, 1 and 2 the stops in between, the last the destination. */
    enum class StageType { PICKUP, STOP_1, STOP_2, DESTINATION }
}
