package bravetia.com.hamrahbanksepah.sepahyar.activity.easypay

internal class ScannerResultRunnable(private val easyPay: QRCodeEasyPay) : Runnable {
    override fun run() {
        // Throws if getScanner returns null for this screen.
        var scanner=QRCodeEasyPay.getScanner(easyPay)!!
        scanner.a(easyPay)
    }
}
