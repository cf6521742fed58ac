package ad.gdt.listener;

import android.util.SparseArray;

import java.util.function.Function;

/** The mediation SDK's callback of one ad, read on each event so that a later change takes effect. */
public class AdCallbackHolder {
    public Function<SparseArray<Object>, Object> callback;
}
