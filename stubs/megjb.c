/* Stand-in for megjb, the native library of China Mobile's game billing SDK, which no registry
 * serves. CmgameApplication loads it with System.loadLibrary; the game calls nothing in it. */
int megjb_loaded(void)
{
	return 1;
}
