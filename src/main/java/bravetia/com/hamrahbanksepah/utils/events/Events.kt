package bravetia.com.hamrahbanksepah.utils.events

import org.greenrobot.eventbus.EventBus

// The bus events that the subscribers and posters name, as plain classes.

class AccountsRefreshEvent
class BackPressEvent
class RefreshCardsEvent
class RefreshEvent
class BillCardsRequest
class ChargeRequest
class TransferRequest
class EasyPayEvent
class PrimaryReportEvent
class SecondaryReportEvent
class MenuResetEvent
class FingerprintEvent
class DeleteRequestEvent
class ChargeEvent
class AccountSelectEvent
class AccountTransferEvent
class BillReportEvent
class CardServicesEvent
class CardStateEvent
class ChargeReportEvent
class DepositaryOneEvent
class DepositaryTowEvent
class DirectChargeEvent
class DismissDialogEvent
class EasyRecieveEvent
class GetBillEvent
class NormalChargeEvent
class OriginCardEvent
class PayingBillEvent
class PermissionEvent
class ServiceNotFoundEvent
class ServiceNotFoundEvent2
class SocialServicesEvent
class ReportItemOneEvent
class ReportItemTwoEvent
class ReportItemThreeEvent
class ReportItemFourEvent
class ReportItemFiveEvent
class ReportItemSixEvent
class ReportItemSevenEvent
class ReportItemEightEvent
class ReportItemNineEvent
class ReportItemTenEvent
class ReportItemElevenEvent
class ReportItemTwelveEvent
class ReportItemThirteenEvent
class ReportItemFourteenEvent
class ReportItemFifteenEvent
class OpenDirectChargeEvent
class OpenNormalChargeEvent

/** A row tap: code is what the row did, index the row. */
class RequestEvent(val code: Int, val index: Int)

/** A settings row tap: code is what the row did, index the row; consume() ends its delivery here. */
class SettingEvent(val code: Int, val index: Int) {
    fun consume() = EventBus.getDefault().cancelEventDelivery(this)
}

class ReportTypeEvent(val type: Int)
class FacilityEvent(val id: Int)
class CardInfoEvent(val data: Map<String, Any?>)
