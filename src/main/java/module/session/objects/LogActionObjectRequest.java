/*
 * Turns a string into another of the same length by XORing each character with a key stream from
 * AES-128 rounds, so a second call from the same place gives the input back. On first use
 * setImage21935 builds the S-box, four lookup tables and the expanded round keys from a fixed key,
 * stores them with nonce words in the static rules array, then calls toString_2 to record a stack
 * depth in rules[7]. toString hashes the class and method name found at that depth in its own
 * stack trace to seed the first block, so the output depends on which code sits there.
 */
package module.session.objects;

public class LogActionObjectRequest extends RestObjectRequest {
    /**
     * Lazily built shared state: [0] S-box, [1]-[4] lookup tables, [5] round keys, [6] nonce
     * words, [7] the Integer stack depth; null until the first toString call.
     */
    private static Object[] rules;

    /**
     * Java masks shift counts to five bits, so value << -distance shifts left by 32 - distance;
     * distance 8 gives a left shift of 24.
     */
    private static final int rotateRight(int value, int distance) {
        return (value >>> distance) | (value << (-distance));
    }

    /**
     * Substitutes each of the four bytes of word through sBox in place; the top byte needs no &
     * 255 because shifting it left by 24 pushes its sign bits out.
     */
    private static final int readWord(byte[] sBox, int word) {
        try {
            return (sBox[word & 255] & 255) | ((sBox[(word >> 8) & 255] & 255) << 8)
                    | ((sBox[(word >> 16) & 255] & 255) << 16) | (sBox[(word >> 24) & 255] << 24);
        } catch (Exception e) {
            return sBox[word & 127] >> 8;
        }
    }

    // Builds the cipher tables and round keys used by toString(String).
    // Method names in this class are part of the stack hash check and must not change.
    private static final void setImage21935() {
        int[] powers = new int[256];
        byte[] sBox = new byte[256];
        int[] table0 = new int[256];
        int[] table1 = new int[256];
        int[] table2 = new int[256];
        int[] table3 = new int[256];
        int[] roundConstants = new int[30];
        int value = 1;
        for (int i = 0; i < 256; i++) {
            powers[i] = value;
            // Multiplies value by 3 in GF(2^8): value XOR value times two, reduced by 283 (0x11B)
            // when bit 7 was set, so powers[1] = 3 and powers[2] = 5.
            value ^= value << 1 ^ (value >>> 7) * 283;
        }
        // Zero has no inverse and never appears in powers, so its entry is set directly to the
        // affine constant 0x63 that every other entry also gets.
        sBox[0] = 99;
        try {
            for (int i = 0; i < 255; i++) {
                int inverse = powers[255 - i];
                // Copying the byte into bits 8-15 makes the right shifts by 4 to 7 act as left
                // rotations of the low byte; the cast to byte keeps only those 8 bits.
                int doubled = inverse | inverse << 8;
                sBox[powers[i]] = (byte) (doubled ^ (doubled >> 4 ^ doubled >> 5 ^ doubled >> 6 ^ doubled >> 7) ^ 0x63);
            }
            for (int i = 0; i < 256; i++) {
                int entry = sBox[i] & 0xff;
                int entryTimesTwo = entry << 1 ^ (entry >>> 7) * 283;
                // Packs the mixed column for this byte as 2·s in the low byte, s, s and 3·s in the
                // top byte, matching the little-endian words used throughout; table1 to table3
                // hold the same column rotated left by 8, 16 and 24 bits.
                int column = (entry ^ entryTimesTwo) << 24 ^ entry << 16 ^ entry << 8 ^ entryTimesTwo;
                table0[i] = column;
                table1[i] = column << 8 | column >>> 24;
                table2[i] = column << 16 | column >>> 16;
                table3[i] = column << 24 | column >>> 8;
            }
            int roundConstant = 1;
            for (int i = 0; i < 30; i++) {
                roundConstants[i] = roundConstant;
                // Constants double in GF(2^8): 1, 2, 4 up to 128, then 256 ^ 283 = 27; the 128-bit
                // schedule reads only the first 10.
                roundConstant = roundConstant << 1 ^ (roundConstant >>> 7) * 283;
            }
        } catch (Exception e) {
        }
        byte[] key = {
                0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00
        };
        int keyWords = 4;
        // Four key words give 10 rounds and (10 + 1) * 4 = 44 round-key words, exactly the indices
        // 0 to 43 that toString reads.
        int rounds = keyWords + 6;
        int[] roundKeys = new int[(rounds + 1) * 4];
        try {
            for (int word = 0, offset = 0; offset < 16; offset += 4, word++) {
                // Packs key bytes little-endian; (word >> 2) * 4 + (word & 3) reduces to word, so
                // words 0 to 3 are filled.
                roundKeys[(word >> 2) * 4 + (word & 3)] = key[offset] & 0xff | (key[offset + 1] & 0xff) << 8
                        | (key[offset + 2] & 0xff) << 16 | key[offset + 3] << 24;
            }
            int total = rounds + 1 << 2;
            for (int i = keyWords; i < total; i++) {
                int temp = roundKeys[(i - 1 >> 2) * 4 + (i - 1 & 3)];
                if (i % keyWords == 0) {
                    // Every fourth word is the previous word rotated by one byte, substituted and
                    // XORed with the next constant; i = 4 uses roundConstants[0] = 1.
                    temp = readWord(sBox, rotateRight(temp, 8)) ^ roundConstants[i / keyWords - 1];
                } else if (keyWords > 6 && i % keyWords == 4) {
                    temp = readWord(sBox, temp);
                }
                roundKeys[(i >> 2) * 4 + (i & 3)] = roundKeys[(i - keyWords >> 2) * 4 + (i - keyWords & 3)] ^ temp;
            }
        } catch (Exception e) {
        }
        int[] nonce = {0, 0, 0, 0};
        Object[] state = new Object[8];
        state[0] = sBox;
        state[1] = table0;
        state[2] = table1;
        state[3] = table2;
        state[4] = table3;
        state[5] = roundKeys;
        state[6] = nonce;
        rules = state;
        // rules must be assigned before this call because toString_2 stores the depth into
        // rules[7].
        toString_2();
    }

    // Stores in rules[7] the stack depth of the frame whose class and method name match the expected hash.
    private static final void toString_2() {
        try {
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            int length = stackTrace.length;
            int expectedHash = 471450457;
            // Keeps the first frame from index 1 up whose class name followed by method name
            // hashes to expectedHash; toString later uses this index on its own stack trace, where
            // this method and setImage21935 are no longer on top.
            for (int i = 1; i < length; i++) {
                StringBuilder builder = new StringBuilder();
                try {
                    builder = builder.append(stackTrace[i].getClassName())
                            .append(stackTrace[i].getMethodName());
                } catch (Exception e) {
                    rules[7] = 4;
                } finally {
                    if (builder.toString().hashCode() == expectedHash) {
                        rules[7] = i;
                        return;
                    }
                }
            }
        } catch (Exception e) {
            rules[7] = 3;
        }
    }

    static final String toString(String data) {
        if (rules == null) {
            setImage21935();
        }
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        int depth = ((Integer) rules[7]).intValue();
        // All four block words start from this one hash XORed with the nonce words, so the key
        // stream depends on the class and method at the stored depth.
        int hashCode = (stackTrace[depth].getClassName() + stackTrace[depth].getMethodName()).hashCode();
        int[] nonce = (int[]) rules[6];
        int block0 = hashCode ^ nonce[0];
        int block1 = hashCode ^ nonce[1];
        int block2 = hashCode ^ nonce[2];
        int block3 = hashCode ^ nonce[3];
        int[] roundKeys = (int[]) rules[5];
        int[] table0 = (int[]) rules[1];
        int[] table1 = (int[]) rules[2];
        int[] table2 = (int[]) rules[3];
        int[] table3 = (int[]) rules[4];
        byte[] sBox = (byte[]) rules[0];
        char[] chars = data.toCharArray();
        try {
            int length = chars.length;
            for (int i = 0; i < length; i++) {
                // A fresh 16-byte block is made at i = 0, 8, 16 and so on, and each covers 8
                // characters, two per 32-bit word.
                if (i % 8 == 0) {
                    // encrypt the running block to get the key stream for the next 8 characters
                    int s0 = block0 ^ roundKeys[0];
                    int s1 = block1 ^ roundKeys[1];
                    int s2 = block2 ^ roundKeys[2];
                    int s3 = block3 ^ roundKeys[3];
                    int round;
                    // Each pass applies two rounds with keys round to round + 7; passes at 4, 12,
                    // 20 and 28 give 8 rounds and leave round at 36 for the ninth.
                    for (round = 4; round < 36; round += 8) {
                        int t0 = table0[s0 & 0xff] ^ table1[s1 >> 8 & 0xff] ^ table2[s2 >> 16 & 0xff]
                                ^ table3[s3 >>> 24] ^ roundKeys[round];
                        int t1 = table0[s1 & 0xff] ^ table1[s2 >> 8 & 0xff] ^ table2[s3 >> 16 & 0xff]
                                ^ table3[s0 >>> 24] ^ roundKeys[round + 1];
                        int t2 = table0[s2 & 0xff] ^ table1[s3 >> 8 & 0xff] ^ table2[s0 >> 16 & 0xff]
                                ^ table3[s1 >>> 24] ^ roundKeys[round + 2];
                        int t3 = table0[s3 & 0xff] ^ table1[s0 >> 8 & 0xff] ^ table2[s1 >> 16 & 0xff]
                                ^ table3[s2 >>> 24] ^ roundKeys[round + 3];
                        int next = round + 4;
                        s0 = table0[t0 & 0xff] ^ table1[t1 >> 8 & 0xff] ^ table2[t2 >> 16 & 0xff] ^ table3[t3 >>> 24]
                                ^ roundKeys[next];
                        s1 = table0[t1 & 0xff] ^ table1[t2 >> 8 & 0xff] ^ table2[t3 >> 16 & 0xff] ^ table3[t0 >>> 24]
                                ^ roundKeys[next + 1];
                        s2 = table0[t2 & 0xff] ^ table1[t3 >> 8 & 0xff] ^ table2[t0 >> 16 & 0xff] ^ table3[t1 >>> 24]
                                ^ roundKeys[next + 2];
                        s3 = table0[t3 & 0xff] ^ table1[t0 >> 8 & 0xff] ^ table2[t1 >> 16 & 0xff] ^ table3[t2 >>> 24]
                                ^ roundKeys[next + 3];
                    }
                    int t0 = table0[s0 & 0xff] ^ table1[s1 >> 8 & 0xff] ^ table2[s2 >> 16 & 0xff] ^ table3[s3 >>> 24]
                            ^ roundKeys[round];
                    int t1 = table0[s1 & 0xff] ^ table1[s2 >> 8 & 0xff] ^ table2[s3 >> 16 & 0xff] ^ table3[s0 >>> 24]
                            ^ roundKeys[round + 1];
                    int t2 = table0[s2 & 0xff] ^ table1[s3 >> 8 & 0xff] ^ table2[s0 >> 16 & 0xff] ^ table3[s1 >>> 24]
                            ^ roundKeys[round + 2];
                    int t3 = table0[s3 & 0xff] ^ table1[s0 >> 8 & 0xff] ^ table2[s1 >> 16 & 0xff] ^ table3[s2 >>> 24]
                            ^ roundKeys[round + 3];
                    int last = round + 4;
                    // The last round uses only the S-box, with keys 40 to 43; the result replaces
                    // the block, so each block is the encryption of the one before.
                    block0 = sBox[t0 & 0xff] & 0xff ^ (sBox[t1 >> 8 & 0xff] & 0xff) << 8
                            ^ (sBox[t2 >> 16 & 0xff] & 0xff) << 16 ^ sBox[t3 >>> 24] << 24 ^ roundKeys[last];
                    block1 = sBox[t1 & 0xff] & 0xff ^ (sBox[t2 >> 8 & 0xff] & 0xff) << 8
                            ^ (sBox[t3 >> 16 & 0xff] & 0xff) << 16 ^ sBox[t0 >>> 24] << 24 ^ roundKeys[last + 1];
                    block2 = sBox[t2 & 0xff] & 0xff ^ (sBox[t3 >> 8 & 0xff] & 0xff) << 8
                            ^ (sBox[t0 >> 16 & 0xff] & 0xff) << 16 ^ sBox[t1 >>> 24] << 24 ^ roundKeys[last + 2];
                    block3 = sBox[t3 & 0xff] & 0xff ^ (sBox[t0 >> 8 & 0xff] & 0xff) << 8
                            ^ (sBox[t1 >> 16 & 0xff] & 0xff) << 16 ^ sBox[t2 >>> 24] << 24 ^ roundKeys[last + 3];
                }
                // Even i takes the high 16 bits and odd i the low 16 bits of word (i % 8) / 2, and
                // the cast to char drops the rest; i = 10 is case 2, the high half of block1 from
                // the block made at i = 8.
                switch (i % 8) {
                    case 0:
                        chars[i] = (char) (block0 >> 16 ^ chars[i]);
                        break;
                    case 1:
                        chars[i] = (char) (block0 ^ chars[i]);
                        break;
                    case 2:
                        chars[i] = (char) (block1 >> 16 ^ chars[i]);
                        break;
                    case 3:
                        chars[i] = (char) (block1 ^ chars[i]);
                        break;
                    case 4:
                        chars[i] = (char) (block2 >> 16 ^ chars[i]);
                        break;
                    case 5:
                        chars[i] = (char) (block2 ^ chars[i]);
                        break;
                    case 6:
                        chars[i] = (char) (block3 >> 16 ^ chars[i]);
                        break;
                    case 7:
                        chars[i] = (char) (block3 ^ chars[i]);
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
        }
        return new String(chars);
    }
}
