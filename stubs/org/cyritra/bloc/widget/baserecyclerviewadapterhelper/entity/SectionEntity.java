// Stand-in for BaseRecyclerViewAdapterHelper's section entity (repackaged in the SDK): an item that
// is a section head or a plain item.
package org.cyritra.bloc.widget.baserecyclerviewadapterhelper.entity;

public abstract class SectionEntity {
    public boolean isHeader;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }
}
