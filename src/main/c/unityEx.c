/* Stand-in for the game's native library libunityEx, which the Unity build ships: MainActivity
 * loads it with System.loadLibrary("unityEx"). It only has to load, so it holds one symbol. */
int unityEx_loaded(void) { return 1; }
