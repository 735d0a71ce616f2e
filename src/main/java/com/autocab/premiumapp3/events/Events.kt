package com.autocab.premiumapp3.events

import org.greenrobot.eventbus.EventBus

// Each event posts itself on the default bus when it is constructed.

class EVENT_PROGRESS_VIEW(val status: Status) {
    enum class Status { PROGRESS_WAITING_SHOW, PROGRESS_WAITING_DISMISS }

    init { EventBus.getDefault().post(this) }
}

class EVENT_SET_ACTION_BAR_TITLE(val showTitle: Boolean, val navigationMode: NavigationMode = NavigationMode.NONE, val style: Int = 0) {
    enum class NavigationMode { NONE, BACK }

    init { EventBus.getDefault().post(this) }
}
