/*
 * Declares the identification view's callbacks on top of MvpView, covering identify status,
 * checkpoints and their detail, OTP sending, the OTP dialog and button status, and an attempt
 * count. DefaultImpls holds a static helper that calls checkSendOTPMethod on a given view and
 * swaps the status for null when the mask asks for it.
 */
package com.talsazo.hrd.ui.main.content.minor.identification;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.model.response.success.identification.ButtonOTPStatus;
import com.talsazo.hrd.data.model.response.success.identification.Checkpoint;
import com.talsazo.hrd.data.model.response.success.identification.IdentifyStatus;

public interface IdentificationView extends MvpView {

    void showStatus(IdentifyStatus status);

    void showOtpSent();

    void checkSendOTPMethod(Checkpoint checkpoint, boolean force, ButtonOTPStatus status);

    void showOtpDialog();

    void hideOtpDialog();

    void showCheckpoint(Checkpoint checkpoint, Integer exitScan, ButtonOTPStatus status, int validationMode);

    void showCheckpointDetail(Checkpoint checkpoint);

    void showIdentifyStatus(IdentifyStatus status, int identifyType);

    void showOtpStatus(ButtonOTPStatus status);

    void showAttempts(Integer jumlahPercobaan);

    final class DefaultImpls {
        // Calls checkSendOTPMethod, passing null for the status when bit 4 of the mask is set.
        public static void checkSendOTPMethodDefault(IdentificationView view, Checkpoint checkpoint, boolean force, ButtonOTPStatus status, int mask, Object marker) {
            // A non-null marker throws UnsupportedOperationException before the view is reached,
            // so the call goes ahead only when the marker is null.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: checkSendOTPMethod");
            }
            // Only the bit with value 4 is tested. A mask of 4 or 5 passes null, while 0, 1 or 3
            // passes the given status through.
            view.checkSendOTPMethod(checkpoint, force, (mask & 4) != 0 ? null : status);
        }
    }

}
