// Stand-in for the Yaya TLV codec's message base type (yaya.tlv.signal.TlvSignal); the codec itself,
// which nothing in the program calls, is not rebuilt.
package yaya.tlv.signal;

public abstract class TlvSignal {
}
