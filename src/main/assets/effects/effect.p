# Touch particles: the image in the images folder, particles a second, seconds each lives,
# pixels a second and pixels across.
image=particle.png
rate=40
life=0.8
speed=90
size=24
