extern int g;
int g = 7;
extern int k(int);
int k(int a) { return a + g; }
int q(void);
void _start(void) { g = k(3) + q(); for (;;); }
