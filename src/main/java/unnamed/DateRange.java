/*
 * Tracks a picked date range: pending start and end values are checked by applyRange and committed
 * to startMillis and endMillis only when ordered, with errors shown on two text input layouts and
 * the outcome reported to a selection listener. The committed pair feeds getSelectedTimes,
 * isValidRange, toRanges and the parcel output; start and end form a separate pair set only by the
 * two-argument constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.google.android.material.datepicker.OnSelectionChangedListener;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

public final class DateRange implements Parcelable {
   public static final Parcelable.Creator CREATOR = new ParcelableCreator(27);
   public Long endMillis = null;
   public String errorText;
   public Long pendingEnd = null;
   public Long pendingStart = null;
   public Long startMillis = null;
   /** A closed period [start, end] in epoch millis (the seller dashboard's sales period). */
   public long start;
   public long end;

   public DateRange() {
   }

   public DateRange(long start, long end) {
      this.start = start;
      this.end = end;
   }

   public static void applyRange(
      DateRange mgr, TextInputLayout startLayout, TextInputLayout endLayout, OnSelectionChangedListener dateConstraintValidator
   ) {
      // Equal values count as ordered, so a range whose start equals its end is committed; with
      // pendingStart 5 and pendingEnd 3 nothing is committed and the error path runs.
      if (mgr.pendingStart != null && mgr.pendingEnd != null) {
         if (mgr.pendingStart <= mgr.pendingEnd) {
            mgr.startMillis = mgr.pendingStart;
            mgr.endMillis = mgr.pendingEnd;
            dateConstraintValidator.onSelectionChanged(new Pair(mgr.startMillis, mgr.endMillis));
         } else {
            startLayout.setError(mgr.errorText);
            // A single space marks the end field as in error without a second message, and the
            // clearing branch below looks for exactly this text.
            endLayout.setError(" ");
            dateConstraintValidator.onIncompleteSelectionChanged();
         }
      } else {
         // Only errors this code set are cleared, recognised by matching errorText or the single
         // space, so other errors stay; errorText must be non-null whenever the start field shows
         // an error.
         if (startLayout.getError() != null && mgr.errorText.contentEquals(startLayout.getError())) {
            startLayout.setError(null);
         }

         if (endLayout.getError() != null && " ".contentEquals(endLayout.getError())) {
            endLayout.setError(null);
         }

         dateConstraintValidator.onIncompleteSelectionChanged();
      }

      if (!TextUtils.isEmpty(startLayout.getError())) {
         startLayout.getError();
      } else if (!TextUtils.isEmpty(endLayout.getError())) {
         endLayout.getError();
      }
   }

   /**
    * Returns zero, one or two values depending on which ends are committed.
    */
   public final ArrayList getSelectedTimes() {
      ArrayList selectedDays = new ArrayList();
      if (this.startMillis != null) {
         selectedDays.add(this.startMillis);
      }

      if (this.endMillis != null) {
         selectedDays.add(this.endMillis);
      }

      return selectedDays;
   }

   public final boolean isValidRange() {
      return this.startMillis != null && this.endMillis != null && this.startMillis <= this.endMillis;
   }

   @Override
   public final int describeContents() {
      return 0;
   }

   public final ArrayList toRanges() {
      ArrayList values = new ArrayList();
      // Always exactly one pair, even when either end is still null.
      values.add(new Pair(this.startMillis, this.endMillis));
      return values;
   }

   @Override
   public final void writeToParcel(Parcel dest, int flags) {
      // writeValue accepts null, so an uncommitted end round-trips as null; a reader must take the
      // two values in this order.
      dest.writeValue(this.startMillis);
      dest.writeValue(this.endMillis);
   }
}
