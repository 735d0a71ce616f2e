/*
 * Wraps one EditText in a frame and exposes only listeners and the current text. The field
 * capitalises each word and shows Done on the keyboard; getText and getLength read straight from
 * it.
 */
package app.client.core.ui

import android.content.Context
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

/** A one-line text field with the Done key. */
class CustomInputView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val editText = EditText(context).apply {
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
        imeOptions = EditorInfo.IME_ACTION_DONE
    }

    init {
        addView(editText, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    /**
     * This adds rather than replaces, so each call stacks another watcher on the field.
     */
    fun setCustomTextWatcher(watcher: TextWatcher) = editText.addTextChangedListener(watcher)

    /**
     * This replaces any earlier action listener. The key it receives is IME_ACTION_DONE, as set in
     * imeOptions.
     */
    fun setCustomEditorAction(listener: TextView.OnEditorActionListener) = editText.setOnEditorActionListener(listener)

    fun getLength() = editText.length()

    fun getText() = editText.text.toString()
}
