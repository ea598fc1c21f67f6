// Stand-in for the Yaya TLV codec's unsigned field types (yaya.tlv.convertor.unsigned.Unsigned).
package yaya.tlv.convertor.unsigned;

public enum Unsigned {
    NONE, UINT32
}
