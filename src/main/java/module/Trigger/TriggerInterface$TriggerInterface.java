package module.Trigger;

public class TriggerInterface$TriggerInterface
{
	private static Object[] state;

	private static final int rotateRight(int value, int distance)
	{
		int result = distance;
		int mixed = distance + value >> 24;
		if (0 == 0)
		{
			result = value >>> distance | value << -distance;
		}
		else
		{
			int step = 0;
			if (step == 0)
			{
				step++;
				result = value + mixed;
			}
		}
		return result;
	}

	private static final int subWord(byte[] sbox, int word)
	{
		int result = sbox[14] << 16;
		int stage = 0;
		while (true)
		{
			if (stage != 0)
			{
				int retry = 0;
				while (retry == 0)
				{
					try
					{
						retry = 2;
						return sbox[word & 0x7f] >> 8;
					}
					catch (Exception e)
					{
					}
				}
				return result;
			}
			try
			{
				stage = 3;
				result = sbox[word & 0xff] & 0xff | (sbox[word >> 8 & 0xff] & 0xff) << 8 | (sbox[word >> 16 & 0xff] & 0xff) << 16
						| sbox[word >> 24 & 0xff] << 24;
				return result;
			}
			catch (Exception e)
			{
			}
		}
	}

	// Builds the AES tables and the expanded key, then stores them in state.
	private static final void init19485()
	{
		int[] powers = new int[256];
		byte[] sbox = new byte[256];
		int[] table0 = new int[256];
		int[] table1 = new int[256];
		int[] table2 = new int[256];
		int[] table3 = new int[256];
		int[] rcon = new int[30];

		// powers of 3 in GF(2^8)
		int power = 1;
		for (int index = 0; index < 256; index++)
		{
			powers[index] = power;
			// Multiplies by 3 in GF(2^8): power ^ (power times 2), where 283 (0x11B) reduces the
			// overflow bit. For example 0x80 becomes 0x80 ^ 0x1B = 0x9B.
			power ^= power << 1 ^ (power >>> 7) * 283;
		}
		// Zero has no inverse, so its entry is set directly to the affine transform of zero.
		sbox[0] = 99;
		int stage = 0;
		while (true)
		{
			if (stage != 0)
			{
				break;
			}
			try
			{
				stage = 2;
				// S-box: multiplicative inverse followed by the affine transform
				for (int index = 0; index < 255; index++)
				{
					// Because 3 generates all 255 nonzero elements, powers[255 - i] is the inverse
					// of powers[i].
					int inverse = powers[255 - index];
					// Doubling the byte into 16 bits lets the right shifts act as 8-bit rotations.
					// The byte cast keeps only the low 8 bits.
					int doubled = inverse | inverse << 8;
					sbox[powers[index]] = (byte) (doubled ^ (doubled >> 4 ^ doubled >> 5 ^ doubled >> 6 ^ doubled >> 7) ^ 0x63);
				}
				// encryption T-tables
				for (int index = 0; index < 256; index++)
				{
					int value = sbox[index] & 0xff;
					int times2 = value << 1 ^ (value >>> 7) * 283;
					// The column holds 2·s in the low byte, then s, s and 3·s in the high byte,
					// matching the little-endian word order used for the state.
					int column = ((value ^ times2) << 24 ^ value << 16 ^ value << 8 ^ times2) & ~0;
					table0[index] = column;
					// Java masks shift distances to 5 bits, so >>> -8 is >>> 24 and this is a left
					// rotation by 8.
					table1[index] = column << 8 | column >>> -8;
					table2[index] = column << 16 | column >>> -16;
					table3[index] = column << 24 | column >>> -24;
				}
				int roundConstant = 1;
				// Only the first 10 constants are read for a 16-byte key.
				for (int index = 0; index < 30; index++)
				{
					rcon[index] = roundConstant;
					roundConstant = roundConstant << 1 ^ (roundConstant >>> 7) * 283;
				}
			}
			catch (Exception e)
			{
				continue;
			}
			break;
		}

		// AES-128 key
		byte[] key = new byte[16];
		int keyStage = 0;
		try
		{
			while (true)
			{
				if (keyStage != 0)
				{
					break;
				}
				try
				{
					keyStage++;
					key[0] = 0;
					key[1] = 0;
					key[2] = 0;
					key[3] = 0;
					key[4] = 0;
					key[5] = 0;
					key[6] = 0;
					key[7] = 0;
					break;
				}
				catch (Exception e)
				{
				}
			}
		}
		finally
		{
			key[8] = 0;
			key[9] = 0;
			key[10] = 0;
			key[11] = 0;
			key[12] = 0;
			key[13] = 0;
			key[14] = 0;
			key[15] = 0;
		}

		int keyLength = 4;
		// For a 4-word key this gives 10 rounds and 44 round-key words.
		int rounds = keyLength + 6;
		int[] roundKeys = new int[(rounds + 1) * 4];
		int expandStage = 0;
		expand: while (true)
		{
			if (expandStage != 0)
			{
				break;
			}
			int word;
			int offset;
			try
			{
				expandStage += 3;
				word = 0;
				offset = 0;
			}
			catch (Exception e)
			{
				continue;
			}
			load: while (true)
			{
				int loadStage = 0;
				try
				{
					while (true)
					{
						if (loadStage == 0)
						{
							try
							{
								loadStage += 3;
								// copy the key into the first round key words
								if (offset < 16)
								{
									roundKeys[(word >> 2) * 4 + word & 3] = key[offset] & 0xff | (key[offset + 1] & 0xff) << 8
											| (key[offset + 2] & 0xff) << 16 | key[offset + 3] << 24;
									offset += 4;
									word++;
									break;
								}
							}
							catch (Exception e)
							{
								continue;
							}
						}
						// Shift binds looser than addition, so this is (10 + 1) << 2 = 44 words.
						int total = rounds + 1 << 2;
						for (int index = keyLength; index < total; index++)
						{
							int temp = roundKeys[(index - 1 >> 2) * 4 + (index - 1 & 3)];
							// Every 4th word gets the rotated, substituted word with the round
							// constant. The 8-byte-key branch never runs for keyLength 4.
							if (index % keyLength == 0)
							{
								// With bytes stored little-endian, a right rotation by 8 moves
								// byte 1 to byte 0, which is the AES RotWord step.
								temp = subWord(sbox, rotateRight(temp, 8)) ^ rcon[index / keyLength - 1];
							}
							else if (keyLength > 6 && index % keyLength == 4)
							{
								temp = subWord(sbox, temp);
							}
							roundKeys[(index >> 2) * 4 + (index & 3)] = roundKeys[(index - keyLength >> 2) * 4 + (index - keyLength & 3)] ^ temp;
						}
						break load;
					}
				}
				catch (Exception e)
				{
					continue expand;
				}
			}
			break;
		}

		// initial counter block, mixed with the caller hash
		int[] nonce = new int[4];
		nonce[0] = 0;
		nonce[1] = 0;
		nonce[2] = 0;
		nonce[3] = 0;
		Object[] tables = new Object[8];
		tables[0] = sbox;
		tables[1] = table0;
		tables[2] = table1;
		tables[3] = table2;
		tables[4] = table3;
		tables[5] = roundKeys;
		tables[6] = nonce;
		state = tables;
		shutdown();
	}

	// Stores in state[7] the depth of the stack frame whose class and method name hash to the expected value.
	private static final void shutdown()
	{
		int stage = 0;
		while (true)
		{
			if (stage != 0)
			{
				state[7] = 3;
				return;
			}
			try
			{
				stage = 2;
				StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
				int length = stackTrace.length;
				int expectedHash = -64760051;
				// The scan starts at 1 because entry 0 is the getStackTrace call itself.
				for (int frame = 1; frame < length; frame++)
				{
					StringBuilder builder = new StringBuilder();
					int appendStage = 0;
					try
					{
						while (true)
						{
							if (appendStage != 0)
							{
								state[7] = 4;
								break;
							}
							try
							{
								appendStage = 2;
								builder = builder.append(stackTrace[frame].getClassName())
										.append(stackTrace[frame].getMethodName());
								break;
							}
							catch (Exception e)
							{
							}
						}
					}
					finally
					{
						if (builder.toString().hashCode() == expectedHash)
						{
							state[7] = frame;
							return;
						}
					}
				}
			}
			catch (Exception e)
			{
				continue;
			}
			return;
		}
	}

	// Decodes s by XORing it with an AES keystream seeded from the calling class and method.
	public static final String shutdown(String s)
	{
		// The tables are built once, on the first call, and shared by all later calls.
		if (state == null)
		{
			init19485();
		}
		StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
		int callerHash = (stackTrace[((Integer) state[7]).intValue()].getClassName()
				+ stackTrace[((Integer) state[7]).intValue()].getMethodName()).hashCode();
		int[] nonce = (int[]) state[6];
		// The same input string decodes differently depending on which class and method hash is
		// taken from the stack.
		int block0 = callerHash ^ nonce[0];
		int block1 = callerHash ^ nonce[1];
		int block2 = callerHash ^ nonce[2];
		int block3 = callerHash ^ nonce[3];
		int[] roundKeys = (int[]) state[5];
		int[] table0 = (int[]) state[1];
		int[] table1 = (int[]) state[2];
		int[] table2 = (int[]) state[3];
		int[] table3 = (int[]) state[4];
		byte[] sbox = (byte[]) state[0];
		// An empty string skips the loop and comes back empty.
		char[] chars = s.toCharArray();
		int stage = 0;
		while (true)
		{
			if (stage == 0)
			{
				try
				{
					stage = 1;
					int length = chars.length;
					int index = 0;
					while (index < length)
					{
						// every 8 chars the block is encrypted again to give the next keystream block
						if (index % 8 == 0)
						{
							int s0 = block0 ^ roundKeys[0];
							int s1 = block1 ^ roundKeys[1];
							int s2 = block2 ^ roundKeys[2];
							int s3 = block3 ^ roundKeys[3];
							int round;
							int next;
							// Rounds start at 4, 12, 20 and 28 and run two rounds each, for 8
							// rounds. The round after the loop is the 9th, and the one below is
							// the 10th.
							for (round = 4; round < 36; round = next + 4)
							{
								int t0 = table0[s0 & 0xff] ^ table1[s1 >> 8 & 0xff] ^ table2[s2 >> 16 & 0xff]
										^ table3[s3 >>> 24] ^ roundKeys[round];
								int t1 = table0[s1 & 0xff] ^ table1[s2 >> 8 & 0xff] ^ table2[s3 >> 16 & 0xff]
										^ table3[s0 >>> 24] ^ roundKeys[round + 1];
								int t2 = table0[s2 & 0xff] ^ table1[s3 >> 8 & 0xff] ^ table2[s0 >> 16 & 0xff]
										^ table3[s1 >>> 24] ^ roundKeys[round + 2];
								int t3 = table0[s3 & 0xff] ^ table1[s0 >> 8 & 0xff] ^ table2[s1 >> 16 & 0xff]
										^ table3[s2 >>> 24] ^ roundKeys[round + 3];
								next = round + 4;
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
							// final round without MixColumns
							block0 = sbox[t0 & 0xff] & 0xff ^ (sbox[t1 >> 8 & 0xff] & 0xff) << 8
									^ (sbox[t2 >> 16 & 0xff] & 0xff) << 16 ^ sbox[t3 >>> 24] << 24 ^ roundKeys[last + 0];
							block1 = sbox[t1 & 0xff] & 0xff ^ (sbox[t2 >> 8 & 0xff] & 0xff) << 8
									^ (sbox[t3 >> 16 & 0xff] & 0xff) << 16 ^ sbox[t0 >>> 24] << 24 ^ roundKeys[last + 1];
							block2 = sbox[t2 & 0xff] & 0xff ^ (sbox[t3 >> 8 & 0xff] & 0xff) << 8
									^ (sbox[t0 >> 16 & 0xff] & 0xff) << 16 ^ sbox[t1 >>> 24] << 24 ^ roundKeys[last + 2];
							block3 = sbox[t3 & 0xff] & 0xff ^ (sbox[t0 >> 8 & 0xff] & 0xff) << 8
									^ (sbox[t1 >> 16 & 0xff] & 0xff) << 16 ^ sbox[t2 >>> 24] << 24 ^ roundKeys[last + 3];
						}
						int xorStage = 0;
						while (true)
						{
							if (xorStage == 0)
							{
								try
								{
									xorStage = 3;
									// Even positions take the high 16 bits of a word and odd
									// positions the low 16 bits. Applying XOR twice gives back the
									// input, so the same routine both encodes and decodes.
									switch (index % 8)
									{
										case 0:
											chars[index] = (char) (block0 >> 16 ^ chars[index]);
											break;
										case 1:
											chars[index] = (char) (block0 ^ chars[index]);
											break;
										case 2:
											chars[index] = (char) (block1 >> 16 ^ chars[index]);
											break;
										case 3:
											chars[index] = (char) (block1 ^ chars[index]);
											break;
										case 4:
											chars[index] = (char) (block2 >> 16 ^ chars[index]);
											break;
										case 5:
											chars[index] = (char) (block2 ^ chars[index]);
											break;
										case 6:
											chars[index] = (char) (block3 >> 16 ^ chars[index]);
											break;
										case 7:
											chars[index] = (char) (block3 ^ chars[index]);
											break;
										default:
											break;
									}
								}
								catch (Exception e)
								{
									continue;
								}
							}
							index++;
							break;
						}
					}
				}
				catch (Exception e)
				{
					continue;
				}
			}
			return new String(chars);
		}
	}
}
