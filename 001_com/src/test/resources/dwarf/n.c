struct N { struct N *next; int v; } gn;
void _start(void) { for (;;); }
