/*
 * Declares the callbacks a view implements so a presenter can push checkpoint, OTP-button and
 * identify-status results to it. It also holds static helpers that fill in omitted arguments from
 * a bit mask before forwarding to two of those callbacks. The helpers call only the interface
 * methods, so any implementation works with them.
 */
package com.talsazo.hrd.ui.main.content.minor.material.activity.type.vdo.identification;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.model.response.success.identification.ButtonOTPStatus;
import com.talsazo.hrd.data.model.response.success.identification.Checkpoint;
import com.talsazo.hrd.data.model.response.success.identification.IdentifyStatus;

public interface IdentifyVdoView extends MvpView {
    void showCheckpoint(Checkpoint checkpoint);

    void showVdoError();

    void showLoginManagement();

    void showSendOtp(Checkpoint checkpoint, boolean isEmail, ButtonOTPStatus responseButtonOTPStatus);

    void onRequestTimeout();

    void showIdentifyStatusDetail(IdentifyStatus data, int statusId, boolean isLoop);

    void showCheckpointOtp(Checkpoint checkpoint, Integer id, ButtonOTPStatus responseButtonOTPStatus);

    void onVdoFinished();

    void setCheckpointEnabled(boolean enabled);

    void showIdentifyStatusUpdate(IdentifyStatus data, boolean isLoop);

    void showCheckpointStatus(Integer id);

    void showOtpStatus(ButtonOTPStatus responseButtonOTPStatus);

    void showIdentifyResult(IdentifyStatus data, int statusId);

    // Bridges for calls that leave default arguments out; each bit of mask marks a defaulted parameter.
    public static final class ViewDefaults {
        /**
         * Despite its name, this forwards to setCheckpointEnabled. Bit 1 of mask marks enabled as
         * omitted, so mask 1 with enabled true sends false, and mask 0 with enabled true sends
         * true.
         */
        public static void checkIdentifyStatusOnVdoEnded(IdentifyVdoView instance, boolean enabled, int mask, Object superCall) {
            // A non-null superCall aborts with UnsupportedOperationException before the view is
            // touched.
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: checkIdentifyStatusOnVdoEnded");
            }
            instance.setCheckpointEnabled((mask & 1) != 0 ? false : enabled);
        }

        public static void checkSendOTPMethod(
                IdentifyVdoView instance, Checkpoint checkpoint, boolean emailLogin, ButtonOTPStatus responseButtonOTPStatus, int mask, Object superCall
        ) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: checkSendOTPMethod");
            }
            // Only bit 4 is checked; it replaces responseButtonOTPStatus with null. For example,
            // mask 4 sends null and mask 0 sends the given status. checkpoint and emailLogin
            // always pass through unchanged.
            instance.showSendOtp(checkpoint, emailLogin, (mask & 4) != 0 ? null : responseButtonOTPStatus);
        }
    }
}
