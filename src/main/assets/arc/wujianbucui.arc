# ArcticAction animation: "action" starts the next action (numbered from 0);
# each frame: region srcX srcY srcW srcH dx dy  (srcW/srcH -1 = whole region; dx,dy = bottom centre from the anchor)
action 0
0 0 0 -1 -1 0 0
0 0 0 -1 -1 0 3
0 0 0 -1 -1 0 6
0 0 0 -1 -1 0 9
0 0 0 -1 -1 0 12
0 0 0 -1 -1 0 15
