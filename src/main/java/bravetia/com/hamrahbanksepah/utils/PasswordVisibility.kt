/*
 * Switches a CEditText between masked and plain input, for numeric or text fields, and changes the
 * icon to match: ic_show while the content is visible and ic_hide while it is masked.
 */
package bravetia.com.hamrahbanksepah.utils

import android.text.InputType
import android.widget.ImageView
import com.bravetia.customuicomponent.views.CEditText
import bravetia.com.hamrahbanksepah.R

fun togglePasswordVisibility(editText: CEditText, imageView: ImageView) {
  // The comparison is exact equality, so a field carrying any other input-type flag matches
  // neither branch and stays unchanged.
  if (editText.inputType == InputType.TYPE_NUMBER_VARIATION_PASSWORD or InputType.TYPE_CLASS_NUMBER) {
    editText.inputType = InputType.TYPE_CLASS_NUMBER
    imageView.setImageResource(R.drawable.ic_show)
  } else if (editText.inputType == InputType.TYPE_CLASS_NUMBER) {
    editText.inputType = InputType.TYPE_NUMBER_VARIATION_PASSWORD or InputType.TYPE_CLASS_NUMBER
    imageView.setImageResource(R.drawable.ic_hide)
  }
}

fun toggleTextVisibility(editText: CEditText, imageView: ImageView) {
  if (editText.inputType == InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT) {
    editText.inputType = InputType.TYPE_CLASS_TEXT
    imageView.setImageResource(R.drawable.ic_show)
  } else if (editText.inputType == InputType.TYPE_CLASS_TEXT) {
    editText.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
    imageView.setImageResource(R.drawable.ic_hide)
  }
}
