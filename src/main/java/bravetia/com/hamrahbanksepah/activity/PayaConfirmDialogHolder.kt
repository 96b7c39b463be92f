package bravetia.com.hamrahbanksepah.activity

import app.ui.dialog.OtpDialog

/**
 * The Paya screen and its open SMS-code dialog, handed to the resend button's listener.
 */
internal class PayaConfirmDialogHolder(val activity: PayaMoneyTransferActivity, val dialog: OtpDialog)
