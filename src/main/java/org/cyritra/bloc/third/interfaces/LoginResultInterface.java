package org.cyritra.bloc.third.interfaces;

import org.cyritra.bloc.third.domain.LoginResult;

/**
 * A channel's third-party login, kept between runs.
 */
public interface LoginResultInterface {
    boolean isSessionValid();

    LoginResult readThirdLoginResult();

    void writeThirdLoginResult(LoginResult loginResult);

    void clearThirdLoginResult();
}
