int q(void) { return 5; }
