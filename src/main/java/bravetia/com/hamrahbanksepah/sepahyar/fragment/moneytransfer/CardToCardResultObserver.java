package bravetia.com.hamrahbanksepah.sepahyar.fragment.moneytransfer;

import androidx.lifecycle.Observer;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.NavHostFragment;

import bravetia.com.hamrahbanksepah.retrofit.response.CardToCardResponse;
import bravetia.com.hamrahbanksepah.utils.StringUtil;

final class CardToCardResultObserver<T> implements Observer<CardToCardResponse> {

    final CardToCardFragmentStepTwo fragment;

    @Override
    public final void onChanged(CardToCardResponse cardToCardResponse) {
        try {
            // Step three's arguments come from step two's args plus the transfer response. The
            // time and date are joined by one space, and the trace number is passed as text.
            NavDirections directions = CardToCardStepOneDirections.Companion.create(
                    this.fragment.getArgs().getFirstName(),
                    this.fragment.getArgs().getLastName(),
                    this.fragment.getArgs().getBankName(),
                    StringUtil.formatTime(String.valueOf(cardToCardResponse.getTransferToShetabResponse().getCoreTime())) + " "
                            + StringUtil.formatCompactDate(String.valueOf(cardToCardResponse.getTransferToShetabResponse().getCoreDate())),
                    this.fragment.getArgs().getOriginCard(),
                    this.fragment.getArgs().getTargetCard(),
                    this.fragment.getArgs().getAmount(),
                    this.fragment.getArgs().getDescription(),
                    String.valueOf(cardToCardResponse.getTransferToShetabResponse().getTraceNumber()));
            // Any exception while reading the response or navigating, such as a null transfer
            // response, is printed. No navigation happens then.
            NavHostFragment.findNavController(this.fragment).navigate(directions);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    CardToCardResultObserver(final CardToCardFragmentStepTwo fragment) {
        this.fragment = fragment;
    }
}
