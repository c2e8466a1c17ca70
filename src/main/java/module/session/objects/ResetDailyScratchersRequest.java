package module.session.objects;

/**
 * Класс для данных сбрасывания подряд полученных дейликестов*/
public class ResetDailyScratchersRequest extends RestObjectRequest {
    /**
     * Секртеный ключ*/
	public String userSecrKey;
    /**
     * Лимит дейликестов на день*/
	private int daily_catch_limit;
    /**
     * Полученые дейликесты подряд*/
    private int daily_catch;
    /**
     * разрешенно добавить дейликест или нет*/
    private boolean scratcher_added;

    /**
     * Получить лимит полученных дейликестов за день
     * @return количество допустимых дейликестов за день
     */
	public int getDailiesNumber() {
		return daily_catch_limit;
	}

    /**
     * Проверить можно ли добавить дейликест или нет
     * @return Можно ли добавить дейликест или нет
     */
    public boolean isScratcher_added() {
        return scratcher_added;
    }

    /**
     * Получить количество дейликестов полученных подряд
     * @return количество полученных дейликестов подряд
     */
    public int getDaily_catch() {
        return daily_catch;
    }
}
