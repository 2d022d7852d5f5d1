/*
 * Parses a decimal or hexadecimal integer from a slice of a string, from index i up to but not
 * including last, stopping at the first character that is not a digit. A successful parse returns
 * an IntegerParser holding the value and the index just past the last digit, which getEndPos gives
 * so the caller can continue scanning. Null means an empty range, no digits or overflow.
 */
package ng.jiji.svg;

class IntegerParser {
    private long value;
    private int pos;

    IntegerParser(long value, int pos) {
        this.value = value;
        this.pos = pos;
    }

    static IntegerParser parseInt(String text, int i, int last, boolean isSigned) {
        if (i >= last) {
            return null;
        } else {
            boolean isNegativeNumber = false;
            if (isSigned) {
                char c = text.charAt(i);
                switch (c) {
                    case '+':
                        ++i;
                        break;
                    case '-':
                        ++i;
                        isNegativeNumber = true;
                }
            }

            long value = 0L;
            int pos = i;

            while (i < last) {
                char digitChar = text.charAt(i);
                if (digitChar >= '0' && digitChar <= '9') {
                    // Negative numbers are accumulated downward so Integer.MIN_VALUE fits:
                    // "-2147483648" ends at exactly MIN_VALUE and is accepted, while one more
                    // digit fails the check.
                    if (isNegativeNumber) {
                        value = 10L * value - (long) (digitChar - 48);
                        if (value < Integer.MIN_VALUE) {
                            return null;
                        }
                    } else {
                        value = 10L * value + (long) (digitChar - 48);
                        if (value > Integer.MAX_VALUE) {
                            return null;
                        }
                    }

                    ++i;
                } else {
                    break;
                }
            }

            // A sign with no digit after it, as in "-x", leaves i equal to pos, since pos was
            // taken after the sign, and yields null.
            return i == pos ? null : new IntegerParser(value, i);
        }
    }

    static IntegerParser parseHex(String text, int i, int last) {
        if (i >= last) {
            return null;
        } else {
            long value = 0L;
            int pos = i;

            while (i < last) {
                char digitChar = text.charAt(i);
                if (digitChar >= '0' && digitChar <= '9') {
                    value = value * 16L + (long) (digitChar - 48);
                    ++i;
                } else if (digitChar >= 'A' && digitChar <= 'F') {
                    // Subtracting 7 and 48 maps 'A' to 10 and 'F' to 15.
                    value = value * 16L + (long) (digitChar - 7 - 48);
                    ++i;
                } else if (digitChar >= 'a' && digitChar <= 'f') {
                    value = value * 16L + (long) (digitChar - 'a' + 10);
                    ++i;
                } else {
                    break;
                }

                // Up to 32 unsigned bits are allowed, so "FFFFFFFF" parses while "100000000"
                // returns null.
                if (value > 4294967295L) {
                    return null;
                }
            }

            return i == pos ? null : new IntegerParser(value, i);
        }
    }

    int getEndPos() {
        return this.pos;
    }

    /**
     * The cast keeps the low 32 bits, so a hex value above 0x7FFFFFFF comes out negative:
     * "FFFFFFFF" gives -1.
     */
    public int value() {
        return (int) this.value;
    }
}
