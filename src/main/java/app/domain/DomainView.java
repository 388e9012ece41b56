package app.domain;

import com.talsazo.hrd.base.mvp.MvpView;

/**
 * Screen contract for the company-domain check: a message (error or not) or the valid domain.
 */
public interface DomainView extends MvpView {

    void showMessage(boolean isError, String message);

    void onDomainValid(String domain);
}
