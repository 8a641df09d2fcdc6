package net.lanlatia.odinn.users.presentation.create
