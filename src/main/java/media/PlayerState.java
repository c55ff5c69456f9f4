package media;

/**
 * The player status that MediaPlayer2.getStatus returns. Nothing in the first commit reads or
 * builds a status, so no states are declared.
 */
public interface PlayerState {
}
