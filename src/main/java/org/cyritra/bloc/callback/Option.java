/*
 * Public-field holder for an option's text, integer level and icon.
 */
package org.cyritra.bloc.callback;

public class Option {

    public Option() {
    }

    public String text;
    public int level;
    public String icon;

}
