package nc.renaelcrepus.tna.cleaner;

// Интерфейс для возвращения результата и обработки завершения
public interface ResultCallback {

    // Метод, вызываемый после получения результата
    void onResult(int resultCode, String message);

    // Метод, вызываемый после завершения работы
    void onComplete();
}
