# ArcticAction animation: "action" starts the next action (numbered from 0);
# each frame: region srcX srcY srcW srcH dx dy  (srcW/srcH -1 = whole region; dx,dy = bottom centre from the anchor)
action 0 stand
0 0 0 -1 -1 0 0
0 0 0 -1 -1 0 2
0 0 0 -1 -1 0 4
0 0 0 -1 -1 0 2
action 1 walk
0 0 0 -1 -1 0 0
0 0 0 -1 -1 3 4
0 0 0 -1 -1 0 0
0 0 0 -1 -1 -3 4
0 0 0 -1 -1 0 0
0 0 0 -1 -1 3 4
action 2 attack
0 0 0 -1 -1 0 0
0 0 0 -1 -1 -4 0
0 0 0 -1 -1 -8 0
0 0 0 -1 -1 -12 0
0 0 0 -1 -1 -12 0
0 0 0 -1 -1 -8 0
0 0 0 -1 -1 -4 0
0 0 0 -1 -1 0 0
action 3 hurt
0 0 0 -1 -1 6 0
0 0 0 -1 -1 12 0
0 0 0 -1 -1 18 0
action 4 death
0 0 0 -1 -1 0 0
0 0 0 -1 -1 0 -8
0 0 0 -1 -1 0 -16
0 0 0 -1 -1 0 -24
0 0 0 -1 -1 0 -32
action 5 skill
0 0 0 -1 -1 0 0
0 0 0 -1 -1 0 4
0 0 0 -1 -1 0 8
0 0 0 -1 -1 0 12
0 0 0 -1 -1 0 12
0 0 0 -1 -1 0 8
0 0 0 -1 -1 0 4
0 0 0 -1 -1 0 0
