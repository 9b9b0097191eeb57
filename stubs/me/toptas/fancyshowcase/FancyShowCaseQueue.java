// Stand-in for FancyShowCaseView's queue (the library is not served by the registry): shows its
// cases one after another, skipping those already shown once, then tells its listener.
package me.toptas.fancyshowcase;

import java.util.LinkedList;
import java.util.Queue;

import me.toptas.fancyshowcase.listener.OnCompleteListener;

public class FancyShowCaseQueue {
    private final Queue<FancyShowCaseView> cases = new LinkedList<>();
    private OnCompleteListener completeListener;

    public FancyShowCaseQueue add(FancyShowCaseView showCase) {
        cases.add(showCase);
        return this;
    }

    public void setCompleteListener(OnCompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    public void show() {
        FancyShowCaseView next;
        while ((next = cases.poll()) != null) {
            if (!next.isShownBefore()) {
                next.onRemoved = new Runnable() {
                    @Override
                    public void run() {
                        show();
                    }
                };
                next.show();
                return;
            }
        }
        if (completeListener != null) {
            completeListener.onComplete();
        }
    }
}
