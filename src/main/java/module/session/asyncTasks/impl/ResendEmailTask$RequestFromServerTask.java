/*
 * Turns an encoded string back into text by XORing its chars with a keystream from a table-driven
 * AES-128 cipher that is built on first use. initTables computes the S-box, four round tables and
 * the expanded key, and stores them with a four-word mask in the shared tables array. It then has
 * findCallerIndex record a stack-frame position in slot 7. decryptString hashes the class and
 * method name found at that position of its own stack and XORs the hash into the mask to form the
 * first input block. It encrypts that block, then encrypts the result again for every further 8
 * chars.
 */
package module.session.asyncTasks.impl;

/**
 * Decodes the obfuscated string constants of {@link ResendEmailTask}.
 */
public class ResendEmailTask$RequestFromServerTask {
    // S-box, T-tables, round keys, counter mask and the index of the keying stack frame
    private static Object[] tables;

    /**
     * Rotates the 32-bit word right; Java takes a shift by -bits as 32 - bits, so
     * rotateRight(0x12345678, 8) gives 0x78123456.
     */
    private static final int rotateRight(int word, int bits) {
        return word >>> bits | word << -bits;
    }

    /**
     * Passes each byte of word through the S-box s and keeps each byte in its position; the top
     * byte needs no mask because the shift by 24 drops the byte's sign bits.
     */
    private static final int subWord(byte[] s, int word) {
        int result = s[14] << 16;
        try {
            return s[word & 0xFF] & 0xFF
                    | (s[word >> 8 & 0xFF] & 0xFF) << 8
                    | (s[word >> 16 & 0xFF] & 0xFF) << 16
                    | s[word >> 24 & 0xFF] << 24;
        } catch (Exception e) {
            try {
                return s[word & 0x7F] >> 8;
            } catch (Exception ignored) {
                return result;
            }
        }
    }

    /**
     * The S-box is built first because both the T-tables and the key expansion read it; the mask
     * and the frame index come last.
     */
    private static final void initTables() {
        int[] powTable = new int[256];
        byte[] SafeBox = new byte[256];
        int[] T0 = new int[256];
        int[] T1 = new int[256];
        int[] T2 = new int[256];
        int[] T3 = new int[256];
        int[] Rcon = new int[30];

        int tmp = 1;
        // Each step multiplies tmp by 3 in GF(2^8), as tmp XOR 2·tmp with a reduction by 0x11B
        // when bit 7 was set, so powTable[i] is 3 to the power i: 1, 3, 5, 15, ...
        for (int i = 0; i < 256; i++) {
            powTable[i] = tmp;
            tmp ^= tmp << 1 ^ (tmp >>> 7) * 0x11B;
        }

        // Zero has no multiplicative inverse, so its entry is set directly to the affine constant.
        SafeBox[0] = 0x63;
        try {
            // S-box from the power table
            for (int i = 0; i < 255; i++) {
                // Since 3 has order 255, powTable[255 - i] is the inverse of powTable[i]; for
                // example, i = 0 pairs 1 with powTable[255] = 1.
                int v = powTable[255 - i];
                // Copying the byte into bits 8..15 lets plain right shifts act as byte rotations
                // in the affine transform; the byte cast keeps only the low 8 bits.
                int v2 = v | v << 8;
                SafeBox[powTable[i]] = (byte) (v2 ^ (v2 >> 4 ^ v2 >> 5 ^ v2 >> 6 ^ v2 >> 7) ^ 0x63);
            }

            // Calculate T0 T1 T2 T3
            for (int i = 0; i < 256; i++) {
                int v = SafeBox[i] & 0xFF;
                // v2 is 2·v in GF(2^8); the XOR with 0x11B clears bit 8 when v is 0x80 or more, so
                // v2 stays within 0..255.
                int v2 = v << 1 ^ (v >>> 7) * 0x11B;
                // Packs one MixColumns column for the substituted byte, with 2·v in the low byte,
                // then v, v, and 3·v (v ^ v2) at the top; T1 to T3 are the same word rotated left
                // by 8, 16 and 24 bits.
                int v12 = (v ^ v2) << 24 ^ v << 16 ^ v << 8 ^ v2;
                T0[i] = v12;
                T1[i] = v12 << 8 | v12 >>> 24;
                T2[i] = v12 << 16 | v12 >>> 16;
                T3[i] = v12 << 24 | v12 >>> 8;
            }

            // Calculate RCON (round constant)
            tmp = 1;
            // Doubles in GF(2^8) to give 1, 2, 4, ..., 0x80 and then 0x1B; the key expansion reads
            // only the first 10 of the 30 entries.
            for (int i = 0; i < Rcon.length; i++) {
                Rcon[i] = tmp;
                tmp = tmp << 1 ^ (tmp >>> 7) * 0x11B;
            }
        } catch (Exception ignored) {
        }

        // Key bytes (placeholder values)
        byte[] key = new byte[] {
                0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0 };

        // AES-128 key schedule: 4 key words, 10 rounds
        int KC = 4;
        int rounds = KC + 6;
        // Holds 44 words, four for each of the 11 round keys (the initial key addition plus ten
        // rounds).
        int[] kw = new int[(rounds + 1) * 4];
        try {
            // Copy the key into the first round key
            for (int i = 0, offset = 0; offset < 16; offset += 4, i++) {
                // Words are little-endian, so key byte 4i lands in the low 8 bits of kw[i].
                kw[i] = key[offset] & 0xff
                        | (key[offset + 1] & 0xff) << 8
                        | (key[offset + 2] & 0xff) << 16
                        | key[offset + 3] << 24;
            }

            // Expand the remaining round keys
            int total = rounds + 1 << 2;
            // The + binds before <<, so total is (10 + 1) << 2 = 44, which matches kw.length.
            for (int i = KC; i < total; i++) {
                int temp = kw[i - 1];
                // With the little-endian layout, a right rotation by 8 is the usual word rotation;
                // only every fourth word goes through the S-box and a round constant, so kw[4]
                // uses Rcon[0] and kw[40] uses Rcon[9].
                if (i % KC == 0)
                    temp = subWord(SafeBox, rotateRight(temp, 8)) ^ Rcon[i / KC - 1];
                else if (KC > 6 && i % KC == 4)
                    temp = subWord(SafeBox, temp);
                // Each new word is the word one round key back XORed with temp.
                kw[i] = kw[i - KC] ^ temp;
            }
        } catch (Exception ignored) {
        }

        // decryptString XORs this mask with the caller hash to form the first input block.
        int[] km = new int[] { 301296195, 17904306, -992585440, 192500802 };

        // decryptString reads these slots by fixed index: 0 S-box, 1 to 4 T-tables, 5 round keys,
        // 6 mask, 7 frame index (filled by the next call).
        tables = new Object[] { SafeBox, T0, T1, T2, T3, kw, km, null };
        findCallerIndex();
    }

    /**
     * Walks the current stack from index 1 and stores in tables[7] the position of the first frame
     * whose class name plus method name hashes to targetHash. If reading a frame throws, 4 is
     * stored but that frame is still checked; if the walk itself throws, 3 is stored.
     */
    private static final void findCallerIndex() {
        try {
            StackTraceElement[] steArray = Thread.currentThread().getStackTrace();
            int size = steArray.length;
            int targetHash = -1614842068;
            // Store the index of the first frame whose class and method name match the target hash
            for (int i = 1; i < size; i++) {
                StringBuilder builder = new StringBuilder();
                try {
                    try {
                        builder = builder.append(steArray[i].getClassName()).append(steArray[i].getMethodName());
                    } catch (Exception e) {
                        tables[7] = 4;
                    }
                } finally {
                    // Runs even after the inner catch, so a frame whose names could not be
                    // appended is still compared.
                    if (builder.toString().hashCode() == targetHash) {
                        tables[7] = i;
                        return;
                    }
                }
            }
        } catch (Exception e) {
            tables[7] = 3;
        }
    }

    /**
     * Decodes an obfuscated string by XORing each char with an AES-generated keystream.
     *
     * @param content obfuscated string
     * @return the decoded string
     */
    static final String decryptString(String content) {
        // The tables are built once and then shared by every later call.
        if (tables == null)
            initTables();

        // The counter block is the mask XORed with the hash of the stored stack frame's class and method name
        StackTraceElement[] ste = Thread.currentThread().getStackTrace();
        // The index was found inside findCallerIndex, whose stack has two more frames (initTables
        // and findCallerIndex), and is used unchanged here. The decoded text therefore depends on
        // which class and method sit at that depth of the current call.
        String path = ste[(int) tables[7]].getClassName() + ste[(int) tables[7]].getMethodName();
        int blockKey = path.hashCode();
        int[] mask_key = (int[]) tables[6];
        // These four words are the input block; each encryption overwrites them with its output,
        // so later blocks encrypt the previous output rather than this first block.
        int k3 = blockKey ^ mask_key[0];
        int k4 = blockKey ^ mask_key[1];
        int k5 = blockKey ^ mask_key[2];
        int k6 = blockKey ^ mask_key[3];
        int[] keySchedule = (int[]) tables[5];
        int[] t1 = (int[]) tables[1];
        int[] t2 = (int[]) tables[2];
        int[] t3 = (int[]) tables[3];
        int[] t4 = (int[]) tables[4];
        byte[] s = (byte[]) tables[0];

        // Works on a char array of the input; because decoding is a plain XOR, passing the result
        // through again restores the input.
        final char[] decodedData = content.toCharArray();

        try {
            int length = decodedData.length;

            // Every 8 chars the counter block is encrypted again to give the next 128 bits of keystream
            for (int i = 0; i < length; i++) {
                // A new 128-bit block is made at i = 0, 8, 16, ...; each block chains from the one
                // before, so chars must be processed in order from index 0.
                if (i % 8 == 0) {
                    int keyLength = 16;
                    int round = 0;

                    int k0 = 0, k1 = 0, k2 = 0, k7 = 0;

                    // Initial key addition with round key 0, kw[0..3].
                    int target0 = k3 ^ keySchedule[4 * round + 0];
                    int target1 = k4 ^ keySchedule[4 * round + 1];
                    int target2 = k5 ^ keySchedule[4 * round + 2];
                    int target3 = k6 ^ keySchedule[4 * round + 3];
                    round++;

                    // Two full rounds per iteration
                    int R;
                    // keyLength + 24 - 4 is 36, so R takes 4, 12, 20 and 28, giving eight table
                    // rounds that use kw[4..35].
                    for (R = 4*round; R < (keyLength+24) - 4; R += 8) {
                        // Each output word takes its low byte from one input word and its higher
                        // bytes from the following words, which is ShiftRows; the table lookups
                        // supply SubBytes and MixColumns.
                        k0 = (t1[target0 & 0xff] ^
                                t2[(target1 >> 8) & 0xff] ^
                                t3[(target2 >> 16) & 0xff] ^
                                t4[target3 >>> 24] ^
                                keySchedule[R + 0]);
                        k1 = (t1[target1 & 0xff] ^
                                t2[(target2 >> 8) & 0xff] ^
                                t3[(target3 >> 16) & 0xff] ^
                                t4[target0 >>> 24] ^
                                keySchedule[R + 1]);
                        k2 = (t1[target2 & 0xff] ^
                                t2[(target3 >> 8) & 0xff] ^
                                t3[(target0 >> 16) & 0xff] ^
                                t4[target1 >>> 24] ^
                                keySchedule[R + 2]);
                        k7 = (t1[target3 & 0xff] ^
                                t2[(target0 >> 8) & 0xff] ^
                                t3[(target1 >> 16) & 0xff] ^
                                t4[target2 >>> 24] ^
                                keySchedule[R + 3]);
                        target0 = (t1[k0 & 0xff] ^
                                t2[(k1 >> 8) & 0xff] ^
                                t3[(k2 >> 16) & 0xff] ^
                                t4[k7 >>> 24] ^
                                keySchedule[R + 4]);
                        target1 = (t1[k1 & 0xff] ^
                                t2[(k2 >> 8) & 0xff] ^
                                t3[(k7 >> 16) & 0xff] ^
                                t4[k0 >>> 24] ^
                                keySchedule[R + 5]);
                        target2 = (t1[k2 & 0xff] ^
                                t2[(k7 >> 8) & 0xff] ^
                                t3[(k0 >> 16) & 0xff] ^
                                t4[k1 >>> 24] ^
                                keySchedule[R + 6]);
                        target3 = (t1[k7 & 0xff] ^
                                t2[(k0 >> 8) & 0xff] ^
                                t3[(k1 >> 16) & 0xff] ^
                                t4[k2 >>> 24] ^
                                keySchedule[R + 7]);
                    }
                    /* last full round */
                    k0 = (t1[target0 & 0xff] ^
                            t2[(target1 >> 8) & 0xff] ^
                            t3[(target2 >> 16) & 0xff] ^
                            t4[target3 >>> 24] ^
                            keySchedule[R + 0]);
                    // Round 9: R is 36 after the loop, so this round uses kw[36..39].
                    k1 = (t1[target1 & 0xff] ^
                            t2[(target2 >> 8) & 0xff] ^
                            t3[(target3 >> 16) & 0xff] ^
                            t4[target0 >>> 24] ^
                            keySchedule[R + 1]);
                    k2 = (t1[target2 & 0xff] ^
                            t2[(target3 >> 8) & 0xff] ^
                            t3[(target0 >> 16) & 0xff] ^
                            t4[target1 >>> 24] ^
                            keySchedule[R + 2]);
                    k7 = (t1[target3 & 0xff] ^
                            t2[(target0 >> 8) & 0xff] ^
                            t3[(target1 >> 16) & 0xff] ^
                            t4[target2 >>> 24] ^
                            keySchedule[R + 3]);
                    /* final round: S-box substitution only */
                    k3 = (((s[k0 & 0xff] & 0xFF) ^
                            ((s[(k1 >> 8) & 0xff] & 0xFF) << 8) ^
                            ((s[(k2 >> 16) & 0xff] & 0xFF) << 16) ^
                            (s[k7 >>> 24] << 24)) ^
                            keySchedule[R + 4]);
                    // Round 10 skips MixColumns, so it reads the plain S-box and uses kw[40..43];
                    // the unmasked top byte is safe because the shift by 24 discards its sign
                    // bits.
                    k4 = (((s[k1 & 0xff] & 0xFF) ^
                            ((s[(k2 >> 8) & 0xff] & 0xFF) << 8) ^
                            ((s[(k7 >> 16) & 0xff] & 0xFF) << 16) ^
                            (s[k0 >>> 24] << 24)) ^
                            keySchedule[R + 5]);
                    k5 = (((s[k2 & 0xff] & 0xFF) ^
                            ((s[(k7 >> 8) & 0xff] & 0xFF) << 8) ^
                            ((s[(k0 >> 16) & 0xff] & 0xFF) << 16) ^
                            (s[k1 >>> 24] << 24)) ^
                            keySchedule[R + 6]);
                    k6 = (((s[k7 & 0xff] & 0xFF) ^
                            ((s[(k0 >> 8) & 0xff] & 0xFF) << 8) ^
                            ((s[(k1 >> 16) & 0xff] & 0xFF) << 16) ^
                            (s[k2 >>> 24] << 24)) ^
                            keySchedule[R + 7]);
                }
                // Each keystream int covers two chars, high half first
                switch (i % 8) {
                    case 0:
                        // The char cast keeps the low 16 bits, so case 0 XORs with the high half
                        // of k3 and case 1 with its low half. For example, i = 10 falls in the
                        // second block with i % 8 = 2 and uses the high half of that block's k4.
                        decodedData[i] = (char) (k3 >> 16 ^ decodedData[i]);
                        break;
                    case 1:
                        decodedData[i] = (char) (k3 ^ decodedData[i]);
                        break;
                    case 2:
                        decodedData[i] = (char) (k4 >> 16 ^ decodedData[i]);
                        break;
                    case 3:
                        decodedData[i] = (char) (k4 ^ decodedData[i]);
                        break;
                    case 4:
                        decodedData[i] = (char) (k5 >> 16 ^ decodedData[i]);
                        break;
                    case 5:
                        decodedData[i] = (char) (k5 ^ decodedData[i]);
                        break;
                    case 6:
                        decodedData[i] = (char) (k6 >> 16 ^ decodedData[i]);
                        break;
                    case 7:
                        decodedData[i] = (char) (k6 ^ decodedData[i]);
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception ignored) {
        }

        // If a step above threw, the chars from that point on are returned unchanged.
        return new String(decodedData);
    }
}
