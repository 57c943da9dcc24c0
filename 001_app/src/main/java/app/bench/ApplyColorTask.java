package app.bench;

/**
 * Owner of the task that rebuilds the bingo set.
 */
class ApplyColorTask {
}
