package app.upload;

public enum Gender implements Coded
{
	MALE(0),
	FEMALE(1),
	UNKNOWN(2);

	private final int value;

	Gender(int value) {
		this.value = value;
	}

	@Override
	public int getCode() {
		return value;
	}

	/**
	 * An unknown code returns null, not UNKNOWN, so callers must check.
	 */
	public static Gender fromCode(int value) {
		switch (value) {
		case 0:
			return MALE;
		case 1:
			return FEMALE;
		case 2:
			return UNKNOWN;
		default:
			return null;
		}
	}
}
