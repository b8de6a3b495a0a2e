/*
 * Writes an interface into a parcel as its underlying binder.
 */
package parcel;

import android.os.IInterface;
import android.os.Parcel;

public final class ParcelHelper {

    /**
     * Writes the interface's binder, or a null binder for a null interface.
     */
    public static void writeStrongInterface(Parcel parcel, IInterface iInterface) {
        parcel.writeStrongBinder(iInterface == null ? null : iInterface.asBinder());
    }
}
