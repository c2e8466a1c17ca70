/*
 * Holds the fields of a user registration request, plus a static routine that transforms a string
 * by XOR with an AES-128 keystream. The constructor hands identity, credential and device data to
 * the parent and stores gender, and it stores the birth year depending on a getBasicId result. The
 * first getBasicId call builds the GF(2^8) tables, round keys and a stack index once into
 * cipherState. Each later call reads that array, seeds the keystream from the class and method
 * name at the stored stack index, and XORs it into the characters.
 */
package module.session.postdata;

public class UserRegistrationPostData extends AbstractIdentityPostData {

    public String userBirthYear;
    public int userGender;

    public UserRegistrationPostData(AppIdentityPostData appIdentity, DeviceInfoPostData device, String userEmail, String userPassword, String userBirthYear, int userGender, String userSecrKey, String udid) {
        super(userSecrKey, udid, appIdentity, userEmail, userPassword, device);

        // getBasicId("") may run the one-time setup. The birth year is stored only when it differs
        // from that call's result; otherwise the field keeps its default null. A null argument
        // fails equals and is stored as null anyway.
        if (!getBasicId("").equals(userBirthYear)) {
            this.userBirthYear = userBirthYear;
        }
        this.userGender = userGender;
    }

    // String obfuscation: AES-128 output-feedback keystream seeded with the caller's class and method name.
    // Layout: S-box, T1..T4 tables, round keys, initial keystream words, caller stack depth.
    private static Object[] cipherState;

    private static final int rotateRight(int v, int d) {
        // Shift counts use only the low five bits, so v << -d equals v << (32 - d). With d = 8,
        // the low byte moves to the top.
        return v >>> d | v << -d;
    }

    // Applies the S-box to each byte of the word.
    private static final int substituteWord(byte[] k, int rk) {
        int fallback = k[14] << 16;
        try {
            // Each of the four bytes of rk indexes the 256-entry table, and the looked-up byte
            // goes back to the same position. The top byte needs no mask because shifting by 24
            // drops the sign-extended bits.
            return (k[rk >> 8 & 0xff] & 0xff) << 8 | (k[rk >> 16 & 0xff] & 0xff) << 16 | (k[rk >> 24 & 0xff] << 24) | (k[rk & 0xff] & 0xff);
        } catch (Exception e) {
            try {
                return k[rk & 0x7f] >> 8;
            } catch (Exception e2) {
                return fallback;
            }
        }
    }

    /**
     * Builds every table and the round-key schedule, stores them in cipherState in the slot order
     * getBasicId reads, then records the stack index. getBasicId calls it only while cipherState
     * is null.
     */
    private static final void getBasicId16446() {
        int[] E = new int[256];
        byte[] S = new byte[256];
        int[] T1 = new int[256], T2 = new int[256], T3 = new int[256], T4 = new int[256];
        int[] R = new int[30];

        // powers of the generator in GF(2^8)
        int x = 1;
        for (int i = 0; i < 256; i++) {
            E[i] = x;
            // Multiplies x by 3 in GF(2^8): x ^ (x << 1) is the product, and when bit 7 was set, x
            // >>> 7 is 1, so 0x11b clears bit 8. After 255 steps x is back to 1.
            x = x ^ (x << 1) ^ (((x >>> 7)) * 0x11b);
        }

        // Zero has no inverse, so its entry is set directly.
        S[0] = 0x63;
        try {
            for (int i = 0; i < 255; i++) {
                // Since E[i]·E[255-i] = E[255] = 1, y is the inverse of E[i]. Copying it into bits
                // 8 to 15 lets the right shifts act as byte rotations in the affine step.
                int y = E[255 - i];
                y |= (y << 8);
                S[E[i]] = (byte) (y ^ (y >> 4 ^ y >> 5 ^ y >> 6 ^ y >> 7) ^ 0x63);
            }
            for (int i = 0; i < 256; i++) {
                int v = (int) S[i] & 255;
                int v2 = ((v << 1) ^ ((v >>> 7) * 0x11b));
                // c packs 3·s, s, s and 2·s from the high byte down. T2 to T4 are c rotated left
                // by 8, 16 and 24 bits, so one lookup per byte covers each row position.
                int c = (v ^ v2) << 24 ^ v << 16 ^ v << 8 ^ v2;
                T1[i] = c;
                T2[i] = c << 8 | c >>> -8;
                T3[i] = c << 16 | c >>> -16;
                T4[i] = c << 24 | c >>> -24;
            }
            // round constants
            int rc = 1;
            for (int j = 0; j < 30; j++) {
                // R runs 1, 2, 4, ..., 0x80, 0x1b, 0x36; key expansion reads only R[0..9].
                R[j] = rc;
                rc = rc << 1 ^ ((rc >>> 7) * 0x11b);
            }
        } catch (Exception e) {
            // tables stay as far as they were filled
        }

        // AES-128 key bytes (placeholder values)
        byte[] key = new byte[16];

        // Four key words give Nr = 10 rounds and (10 + 1) * 4 = 44 round-key words, SK[0..43].
        int nK = 4, Nr = nK + 6;
        int[] SK = new int[(Nr + 1) * 4];
        try {
            int o = 0;
            int kOfs = 0;
            while (kOfs < 16) {
                // The index expression reduces to o, so the key bytes fill SK[0..3] as
                // little-endian words.
                SK[(o >> 2) * 4 + (o & 3)] = key[kOfs] & 0xff | (key[kOfs + 1] & 0xff) << 8 | (key[kOfs + 2] & 0xff) << 16 | key[kOfs + 3] << 24;
                kOfs += 4;
                o++;
            }

            int total = Nr + 1 << 2;
            for (kOfs = nK; kOfs < total; kOfs++) {
                int k = SK[((kOfs - 1) >> 2) * 4 + ((kOfs - 1) & 3)];
                if (kOfs % nK == 0) {
                    // Every fourth word, e.g. kOfs = 8, takes the previous word rotated and
                    // substituted, then XORed with R[8 / 4 - 1] = R[1] = 2.
                    k = substituteWord(S, rotateRight(k, 8)) ^ R[kOfs / nK - 1];
                } else if (nK > 6 && kOfs % nK == 4) {
                    k = substituteWord(S, k);
                }
                // Each word is the word four back XORed with k; for example, SK[5] = SK[1] ^
                // SK[4].
                SK[(kOfs >> 2) * 4 + (kOfs & 3)] = SK[((kOfs - nK) >> 2) * 4 + ((kOfs - nK) & 3)] ^ k;
            }
        } catch (Exception e) {
            // round keys stay as far as they were filled
        }

        // initial keystream words (placeholder values)
        int[] iv = new int[4];

        // The slot order S, T1 to T4, SK, iv, index must match the casts in getBasicId. Slot 7
        // stays null until findCallerDepth fills it.
        cipherState = new Object[]{
                S,
                T1, T2, T3, T4,
                SK,
                iv,
                null
        };
        findCallerDepth();
    }

    // Stores the stack depth of the frame whose class and method name hash to the expected value.
    private static final void findCallerDepth() {
        try {
            StackTraceElement[] s = Thread.currentThread().getStackTrace();
            // Starts at 1 to pass over the getStackTrace frame. The first frame whose class name
            // plus method name hashes to the constant wins, and its index goes into slot 7.
            for (int i = 1; i < s.length; i++) {
                StringBuilder s1 = new StringBuilder();
                try {
                    s1.append(s[i].getClassName()).append(s[i].getMethodName());
                } catch (Exception e) {
                    cipherState[7] = 4;
                } finally {
                    // Runs in finally, so a frame whose names failed to append is still tested
                    // with whatever the builder holds.
                    if (s1.toString().hashCode() == 1823127814) {
                        cipherState[7] = i;
                        return;
                    }
                }
            }
        } catch (Exception e) {
            cipherState[7] = 3;
        }
    }

    static final String getBasicId(String bi) {
        if (cipherState == null) getBasicId16446();
        StackTraceElement[] t = Thread.currentThread().getStackTrace();
        // The stored index is applied unchanged to this method's own stack trace. That frame's
        // class and method name give one hash, which is mixed into all four keystream words, so a
        // different frame there gives a different stream.
        int bcg = (t[((Integer) cipherState[7])].getClassName() + t[((Integer) cipherState[7])].getMethodName()).hashCode();

        // keystream state seeded with the caller's hash
        int k0 = bcg ^ ((int[]) (cipherState[6]))[0];
        int k1 = bcg ^ ((int[]) (cipherState[6]))[1];
        int k2 = bcg ^ ((int[]) (cipherState[6]))[2];
        int k3 = bcg ^ ((int[]) (cipherState[6]))[3];

        int[] SK = (int[]) cipherState[5];
        int[] T1 = (int[]) cipherState[1], T2 = (int[]) cipherState[2];
        int[] T3 = (int[]) cipherState[3], T4 = (int[]) cipherState[4];
        byte[] S = (byte[]) cipherState[0];
        // Works on a char copy; an empty input skips the loop and comes back empty.
        char[] mc0s = bi.toCharArray();

        try {
            for (int i = 0; i < mc0s.length; i++) {
                // encrypt the keystream block again every 8 chars
                if (i % 8 == 0) {

                    int a0 = 0, a1 = 0, a2 = 0, a3 = 0;
                    int t0 = k0 ^ SK[0], t1 = k1 ^ SK[1], t2 = k2 ^ SK[2], t3 = k3 ^ SK[3];

                    int r;
                    // r = 4, 12, 20, 28 gives four passes of two rounds, eight rounds in all. The
                    // round after the loop uses SK[36..39] and the final one SK[40..43], for ten
                    // rounds.
                    for (r = 4; r < 36; r += 8) {
                        a0 = T1[t0 & 255] ^ T2[(t1 >> 8) & 255] ^ T3[(t2 >> 16) & 255] ^ T4[t3 >>> 24] ^ SK[r];
                        a1 = T1[t1 & 255] ^ T2[(t2 >> 8) & 255] ^ T3[(t3 >> 16) & 255] ^ T4[t0 >>> 24] ^ SK[r + 1];
                        a2 = T1[t2 & 255] ^ T2[(t3 >> 8) & 255] ^ T3[(t0 >> 16) & 255] ^ T4[t1 >>> 24] ^ SK[r + 2];
                        a3 = T1[t3 & 255] ^ T2[(t0 >> 8) & 255] ^ T3[(t1 >> 16) & 255] ^ T4[t2 >>> 24] ^ SK[r + 3];

                        t0 = T1[a0 & 255] ^ T2[(a1 >> 8) & 255] ^ T3[(a2 >> 16) & 255] ^ T4[a3 >>> 24] ^ SK[r + 4];
                        t1 = T1[a1 & 255] ^ T2[(a2 >> 8) & 255] ^ T3[(a3 >> 16) & 255] ^ T4[a0 >>> 24] ^ SK[r + 5];
                        t2 = T1[a2 & 255] ^ T2[(a3 >> 8) & 255] ^ T3[(a0 >> 16) & 255] ^ T4[a1 >>> 24] ^ SK[r + 6];
                        t3 = T1[a3 & 255] ^ T2[(a0 >> 8) & 255] ^ T3[(a1 >> 16) & 255] ^ T4[a2 >>> 24] ^ SK[r + 7];
                    }

                    a0 = T1[t0 & 255] ^ T2[(t1 >> 8) & 255] ^ T3[(t2 >> 16) & 255] ^ T4[t3 >>> 24] ^ SK[r];
                    a1 = T1[t1 & 255] ^ T2[(t2 >> 8) & 255] ^ T3[(t3 >> 16) & 255] ^ T4[t0 >>> 24] ^ SK[r + 1];
                    a2 = T1[t2 & 255] ^ T2[(t3 >> 8) & 255] ^ T3[(t0 >> 16) & 255] ^ T4[t1 >>> 24] ^ SK[r + 2];
                    a3 = T1[t3 & 255] ^ T2[(t0 >> 8) & 255] ^ T3[(t1 >> 16) & 255] ^ T4[t2 >>> 24] ^ SK[r + 3];
                    int last = r + 4;

                    // final round
                    k0 = (S[a0 & 255] & 255) ^ (S[(a1 >> 8) & 255] & 255) << 8 ^ (S[(a2 >> 16) & 255] & 255) << 16 ^ S[a3 >>> 24] << 24 ^ SK[last + 0];
                    k1 = (S[a1 & 255] & 255) ^ (S[(a2 >> 8) & 255] & 255) << 8 ^ (S[(a3 >> 16) & 255] & 255) << 16 ^ S[a0 >>> 24] << 24 ^ SK[last + 1];
                    k2 = (S[a2 & 255] & 255) ^ (S[(a3 >> 8) & 255] & 255) << 8 ^ (S[(a0 >> 16) & 255] & 255) << 16 ^ S[a1 >>> 24] << 24 ^ SK[last + 2];
                    k3 = (S[a3 & 255] & 255) ^ (S[(a0 >> 8) & 255] & 255) << 8 ^ (S[(a1 >> 16) & 255] & 255) << 16 ^ S[a2 >>> 24] << 24 ^ SK[last + 3];
                }

                try {
                    // i % 8 picks word (i % 8) / 2, with its high half at even positions and its
                    // low half at odd ones. For example, i = 5 XORs with the low 16 bits of k2,
                    // and the char cast drops the rest. Being XOR, applying the same stream twice
                    // from the same frame restores the input.
                    switch (i % 8) {
                        case 0:
                            mc0s[i] = (char) (k0 >> 16 ^ mc0s[i]);
                            break;
                        case 1:
                            mc0s[i] = (char) (k0 ^ mc0s[i]);
                            break;
                        case 2:
                            mc0s[i] = (char) (k1 >> 16 ^ mc0s[i]);
                            break;
                        case 3:
                            mc0s[i] = (char) (k1 ^ mc0s[i]);
                            break;
                        case 4:
                            mc0s[i] = (char) (k2 >> 16 ^ mc0s[i]);
                            break;
                        case 5:
                            mc0s[i] = (char) (k2 ^ mc0s[i]);
                            break;
                        case 6:
                            mc0s[i] = (char) (k3 >> 16 ^ mc0s[i]);
                            break;
                        case 7:
                            mc0s[i] = (char) (k3 ^ mc0s[i]);
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    // leave this char unchanged
                }
            }
        } catch (Exception e) {
            // return what was decoded so far
        }
        return new String(mc0s);
    }
}
