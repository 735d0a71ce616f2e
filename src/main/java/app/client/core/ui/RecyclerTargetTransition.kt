package app.client.core.ui

import androidx.transition.Fade

/** Fades the address list in and out with the card's slides. */
class RecyclerTargetTransition : Fade()
