package net.lanlatia.odinn.destinations
