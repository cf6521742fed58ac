/*
 * Dialog button handler that publishes the value 2 on the shared RxEventBus subject.
 */
package app.ads.callback;

import android.content.DialogInterface;

public class NextClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        RxEventBus.subject.onNext(2);
    }
}
