package me.actv8.core.impl;

/**
 * Decodes obfuscated string literals with an AES-derived keystream whose seed
 * depends on the calling class and method.
 */
public class StringDecryptor {

    private static Object[] tables;

    private static final int rotateRight(int value, int distance) {
        int rotateRight = 0;
        return (rotateRight == 0) ? (value >>> distance) | (value << (-distance)) : value + ((distance + value) >> 24);
    }

    private static final int subWord(byte[] sBox, int word) {
        int result = sBox[14] << 16;
        int state = 0;
        while (true) {
            if (state != 0) {
                int retryState = 0;
                while (retryState == 0) {
                    try {
                        retryState = 2;
                        return sBox[word & 0x7f] >> 8;
                    } catch (Exception e) {
                    }
                }
                return result;
            }
            try {
                state = 3;
                result = sBox[word & 0xff] & 0xff | (sBox[word >> 8 & 0xff] & 0xff) << 8
                        | (sBox[word >> 16 & 0xff] & 0xff) << 16 | sBox[word >> 24 & 0xff] << 24;
                return result;
            } catch (Exception e) {
            }
        }
    }

    private static final void initTables() {
        int[] powTable = new int[256];
        byte[] sBox = new byte[256];
        int[] table0 = new int[256];
        int[] table1 = new int[256];
        int[] table2 = new int[256];
        int[] table3 = new int[256];
        int[] rcon = new int[30];
        int power = 1;
        for (int i = 0; i < 256; i++) {
            powTable[i] = power;
            power ^= power << 1 ^ (power >>> 7) * 283;
        }
        sBox[0] = 99;
        int tableState = 0;
        while (true) {
            if (tableState != 0) {
                break;
            }
            try {
                tableState = 2;
                for (int i = 0; i < 255; i++) {
                    int inverse = powTable[255 - i];
                    int rotated = inverse | inverse << 8;
                    sBox[powTable[i]] = (byte) (rotated ^ (rotated >> 4 ^ rotated >> 5 ^ rotated >> 6 ^ rotated >> 7) ^ 0x63);
                }
                for (int i = 0; i < 256; i++) {
                    int s = sBox[i] & 0xff;
                    int doubled = s << 1 ^ (s >>> 7) * 283;
                    int column = ((s ^ doubled) << 24 ^ s << 16 ^ s << 8 ^ doubled) & ~0;
                    table0[i] = column;
                    table1[i] = column << 8 | column >>> -8;
                    table2[i] = column << 16 | column >>> -16;
                    table3[i] = column << 24 | column >>> -24;
                }
                int roundConstant = 1;
                for (int i = 0; i < 30; i++) {
                    rcon[i] = roundConstant;
                    roundConstant = roundConstant << 1 ^ (roundConstant >>> 7) * 283;
                }
            } catch (Exception e) {
                continue;
            }
            break;
        }

        // 128-bit key
        byte[] key = new byte[16];
        int keyState = 0;
        try {
            while (true) {
                if (keyState != 0) {
                    break;
                }
                try {
                    keyState++;
                    key[0] = (byte) 0x00;
                    key[1] = (byte) 0x00;
                    key[2] = (byte) 0x00;
                    key[3] = (byte) 0x00;
                    key[4] = (byte) 0x00;
                    key[5] = (byte) 0x00;
                    key[6] = (byte) 0x00;
                    key[7] = (byte) 0x00;
                    break;
                } catch (Exception e) {
                }
            }
        } finally {
            key[8] = (byte) 0x00;
            key[9] = (byte) 0x00;
            key[10] = (byte) 0x00;
            key[11] = (byte) 0x00;
            key[12] = (byte) 0x00;
            key[13] = (byte) 0x00;
            key[14] = (byte) 0x00;
            key[15] = (byte) 0x00;
        }

        int keyWords = 4;
        int rounds = keyWords + 6;
        int[] roundKeys = new int[(rounds + 1) * 4];
        int expandState = 0;
        expand:
        while (true) {
            if (expandState != 0) {
                break;
            }
            int wordIndex;
            int keyOffset;
            try {
                expandState += 3;
                wordIndex = 0;
                keyOffset = 0;
            } catch (Exception e) {
                continue;
            }
            load:
            while (true) {
                int loadState = 0;
                try {
                    while (true) {
                        if (loadState == 0) {
                            try {
                                loadState += 3;
                                // copy the key into the first round key, one word per pass
                                if (keyOffset < 16) {
                                    roundKeys[(wordIndex >> 2) * 4 + wordIndex & 3] = key[keyOffset] & 0xff
                                            | (key[keyOffset + 1] & 0xff) << 8
                                            | (key[keyOffset + 2] & 0xff) << 16 | key[keyOffset + 3] << 24;
                                    keyOffset += 4;
                                    wordIndex++;
                                    break;
                                }
                            } catch (Exception e) {
                                continue;
                            }
                        }
                        int totalWords = rounds + 1 << 2;
                        for (int i = keyWords; i < totalWords; i++) {
                            int temp = roundKeys[(i - 1 >> 2) * 4 + (i - 1 & 3)];
                            if (i % keyWords == 0) {
                                temp = subWord(sBox, rotateRight(temp, 8)) ^ rcon[i / keyWords - 1];
                            } else if (keyWords > 6 && i % keyWords == 4) {
                                temp = subWord(sBox, temp);
                            }
                            roundKeys[(i >> 2) * 4 + (i & 3)] = roundKeys[(i - keyWords >> 2) * 4 + (i - keyWords & 3)] ^ temp;
                        }
                        break load;
                    }
                } catch (Exception e) {
                    continue expand;
                }
            }
            break;
        }

        int[] seed = new int[4];
        seed[0] = 0x00000000;
        seed[1] = 0x00000000;
        seed[2] = 0x00000000;
        seed[3] = 0x00000000;
        Object[] objArr = new Object[8];
        objArr[0] = sBox;
        objArr[1] = table0;
        objArr[2] = table1;
        objArr[3] = table2;
        objArr[4] = table3;
        objArr[5] = roundKeys;
        objArr[6] = seed;
        tables = objArr;
        initCallerIndex();
    }

    /**
     * Finds the stack depth whose class and method name hash matches the expected value
     * and stores it for later lookups.
     */
    private static final void initCallerIndex() {
        int state = 0;
        while (true) {
            if (state != 0) {
                tables[7] = 3;
                return;
            }
            try {
                state = 2;
                StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
                int length = stackTrace.length;
                int expectedHash = 758870661;
                for (int i = 1; i < length; i++) {
                    StringBuilder sb = new StringBuilder();
                    int appendState = 0;
                    try {
                        while (true) {
                            if (appendState != 0) {
                                tables[7] = 4;
                                break;
                            }
                            try {
                                appendState = 2;
                                sb = sb.append(stackTrace[i].getClassName()).append(stackTrace[i].getMethodName());
                                break;
                            } catch (Exception e) {
                            }
                        }
                    } finally {
                        if (sb.toString().hashCode() == expectedHash) {
                            tables[7] = i;
                            return;
                        }
                    }
                }
            } catch (Exception e) {
                continue;
            }
            return;
        }
    }

    static final String decrypt(String str) {
        if (tables == null) {
            initTables();
        }
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        int hashCode = (stackTrace[((Integer) tables[7]).intValue()].getClassName()
                + stackTrace[((Integer) tables[7]).intValue()].getMethodName()).hashCode();
        int[] seed = (int[]) tables[6];
        int block0 = hashCode ^ seed[0];
        int block1 = hashCode ^ seed[1];
        int block2 = hashCode ^ seed[2];
        int block3 = hashCode ^ seed[3];
        int[] roundKeys = (int[]) tables[5];
        int[] table0 = (int[]) tables[1];
        int[] table1 = (int[]) tables[2];
        int[] table2 = (int[]) tables[3];
        int[] table3 = (int[]) tables[4];
        byte[] sBox = (byte[]) tables[0];
        char[] toCharArray = str.toCharArray();
        int state = 0;
        while (true) {
            if (state == 0) {
                try {
                    state = 1;
                    int length = toCharArray.length;
                    int i = 0;
                    while (i < length) {
                        // every 8 chars the 128-bit block is encrypted again to produce the next keystream
                        if (i % 8 == 0) {
                            int s0 = block0 ^ roundKeys[0];
                            int s1 = block1 ^ roundKeys[1];
                            int s2 = block2 ^ roundKeys[2];
                            int s3 = block3 ^ roundKeys[3];
                            int round;
                            int nextRound;
                            for (round = 4; round < 36; round = nextRound + 4) {
                                int t0 = table0[s0 & 0xff] ^ table1[s1 >> 8 & 0xff] ^ table2[s2 >> 16 & 0xff]
                                        ^ table3[s3 >>> 24] ^ roundKeys[round];
                                int t1 = table0[s1 & 0xff] ^ table1[s2 >> 8 & 0xff] ^ table2[s3 >> 16 & 0xff]
                                        ^ table3[s0 >>> 24] ^ roundKeys[round + 1];
                                int t2 = table0[s2 & 0xff] ^ table1[s3 >> 8 & 0xff] ^ table2[s0 >> 16 & 0xff]
                                        ^ table3[s1 >>> 24] ^ roundKeys[round + 2];
                                int t3 = table0[s3 & 0xff] ^ table1[s0 >> 8 & 0xff] ^ table2[s1 >> 16 & 0xff]
                                        ^ table3[s2 >>> 24] ^ roundKeys[round + 3];
                                nextRound = round + 4;
                                s0 = table0[t0 & 0xff] ^ table1[t1 >> 8 & 0xff] ^ table2[t2 >> 16 & 0xff]
                                        ^ table3[t3 >>> 24] ^ roundKeys[nextRound];
                                s1 = table0[t1 & 0xff] ^ table1[t2 >> 8 & 0xff] ^ table2[t3 >> 16 & 0xff]
                                        ^ table3[t0 >>> 24] ^ roundKeys[nextRound + 1];
                                s2 = table0[t2 & 0xff] ^ table1[t3 >> 8 & 0xff] ^ table2[t0 >> 16 & 0xff]
                                        ^ table3[t1 >>> 24] ^ roundKeys[nextRound + 2];
                                s3 = table0[t3 & 0xff] ^ table1[t0 >> 8 & 0xff] ^ table2[t1 >> 16 & 0xff]
                                        ^ table3[t2 >>> 24] ^ roundKeys[nextRound + 3];
                            }
                            int t0 = table0[s0 & 0xff] ^ table1[s1 >> 8 & 0xff] ^ table2[s2 >> 16 & 0xff]
                                    ^ table3[s3 >>> 24] ^ roundKeys[round];
                            int t1 = table0[s1 & 0xff] ^ table1[s2 >> 8 & 0xff] ^ table2[s3 >> 16 & 0xff]
                                    ^ table3[s0 >>> 24] ^ roundKeys[round + 1];
                            int t2 = table0[s2 & 0xff] ^ table1[s3 >> 8 & 0xff] ^ table2[s0 >> 16 & 0xff]
                                    ^ table3[s1 >>> 24] ^ roundKeys[round + 2];
                            int t3 = table0[s3 & 0xff] ^ table1[s0 >> 8 & 0xff] ^ table2[s1 >> 16 & 0xff]
                                    ^ table3[s2 >>> 24] ^ roundKeys[round + 3];
                            int lastRound = round + 4;
                            block0 = sBox[t0 & 0xff] & 0xff ^ (sBox[t1 >> 8 & 0xff] & 0xff) << 8
                                    ^ (sBox[t2 >> 16 & 0xff] & 0xff) << 16 ^ sBox[t3 >>> 24] << 24 ^ roundKeys[lastRound + 0];
                            block1 = sBox[t1 & 0xff] & 0xff ^ (sBox[t2 >> 8 & 0xff] & 0xff) << 8
                                    ^ (sBox[t3 >> 16 & 0xff] & 0xff) << 16 ^ sBox[t0 >>> 24] << 24 ^ roundKeys[lastRound + 1];
                            block2 = sBox[t2 & 0xff] & 0xff ^ (sBox[t3 >> 8 & 0xff] & 0xff) << 8
                                    ^ (sBox[t0 >> 16 & 0xff] & 0xff) << 16 ^ sBox[t1 >>> 24] << 24 ^ roundKeys[lastRound + 2];
                            block3 = sBox[t3 & 0xff] & 0xff ^ (sBox[t0 >> 8 & 0xff] & 0xff) << 8
                                    ^ (sBox[t1 >> 16 & 0xff] & 0xff) << 16 ^ sBox[t2 >>> 24] << 24 ^ roundKeys[lastRound + 3];
                        }
                        int xorState = 0;
                        while (true) {
                            if (xorState == 0) {
                                try {
                                    xorState = 3;
                                    switch (i % 8) {
                                        case 0:
                                            toCharArray[i] = (char) (block0 >> 16 ^ toCharArray[i]);
                                            break;
                                        case 1:
                                            toCharArray[i] = (char) (block0 ^ toCharArray[i]);
                                            break;
                                        case 2:
                                            toCharArray[i] = (char) (block1 >> 16 ^ toCharArray[i]);
                                            break;
                                        case 3:
                                            toCharArray[i] = (char) (block1 ^ toCharArray[i]);
                                            break;
                                        case 4:
                                            toCharArray[i] = (char) (block2 >> 16 ^ toCharArray[i]);
                                            break;
                                        case 5:
                                            toCharArray[i] = (char) (block2 ^ toCharArray[i]);
                                            break;
                                        case 6:
                                            toCharArray[i] = (char) (block3 >> 16 ^ toCharArray[i]);
                                            break;
                                        case 7:
                                            toCharArray[i] = (char) (block3 ^ toCharArray[i]);
                                            break;
                                        default:
                                            break;
                                    }
                                } catch (Exception e) {
                                    continue;
                                }
                            }
                            i++;
                            break;
                        }
                    }
                } catch (Exception e) {
                    continue;
                }
            }
            return new String(toCharArray);
        }
    }

}
