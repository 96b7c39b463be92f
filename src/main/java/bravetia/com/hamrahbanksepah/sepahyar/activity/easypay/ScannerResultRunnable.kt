package bravetia.com.hamrahbanksepah.sepahyar.activity.easypay

internal class ScannerResultRunnable(private val easyPay: QRCodeEasyPay) : Runnable {
    override fun run() {
        // Throws if the screen has no scanner.
        var scanner=easyPay.scanner!!
        scanner.resumeCameraPreview(easyPay)
    }
}
