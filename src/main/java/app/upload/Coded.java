package app.upload;

/**
 * A value with an int code of its own.
 */
public interface Coded
{
    int getCode();
}
